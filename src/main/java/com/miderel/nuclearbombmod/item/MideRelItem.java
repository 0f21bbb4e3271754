/*
 * When used on a block, spawns a new unarmed bomb in the neighbouring block on the clicked side
 * and takes one item from the held stack. Spawning and consuming happen only on the server.
 * sidedSuccess gives SUCCESS on the client and CONSUME on the server.
 */
package com.miderel.nuclearbombmod.item;

import com.miderel.nuclearbombmod.entity.MideRelEntity;
import com.miderel.nuclearbombmod.init.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Places an unarmed bomb on the clicked face. One item is used up, except in creative.
 */
public class MideRelItem extends Item {
    public MideRelItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!level.isClientSide()) {
            BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
            MideRelEntity bomb = ModEntities.NUCLEAR_BOMB.get().create(level);
            // The bomb is centred in x and z but stands on the bottom of its block. Clicking the
            // top of 3, 63, -4 places it at 3.5, 64, -3.5.
            bomb.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            level.addFreshEntity(bomb);
            // Passing the player lets consume leave the count unchanged for a player in creative
            // mode.
            context.getItemInHand().consume(1, context.getPlayer());
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
