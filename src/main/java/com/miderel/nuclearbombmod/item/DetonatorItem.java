/*
 * Only on the server, use searches a box reaching RANGE blocks beyond the player's bounds on every
 * side. It then filters by actual distance, so the reach is a sphere, and arms every bomb not yet
 * armed. The result is success if any bomb was armed and pass otherwise, which is always the case
 * on the client.
 */
package com.miderel.nuclearbombmod.item;

import com.miderel.nuclearbombmod.entity.MideRelEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Arms every unarmed bomb within {@value RANGE} blocks of the player. The detonator is kept.
 */
public class DetonatorItem extends Item {
    private static final double RANGE = 64.0;

    public DetonatorItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        boolean armedAny = false;
        if (!level.isClientSide()) {
            for (MideRelEntity bomb : level.getEntitiesOfClass(MideRelEntity.class, player.getBoundingBox().inflate(RANGE))) {
                // The isArmed check stops a second use from restarting fuses that are already
                // counting down. The distance check drops box corners: a bomb 50 blocks off on
                // each of two axes is inside the box but about 70.7 blocks away, so it is skipped.
                if (!bomb.isArmed() && bomb.distanceTo(player) <= RANGE) {
                    bomb.arm();
                    armedAny = true;
                }
            }
        }
        return armedAny ? InteractionResultHolder.success(stack) : InteractionResultHolder.pass(stack);
    }
}
