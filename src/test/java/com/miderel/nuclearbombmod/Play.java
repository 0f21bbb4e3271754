/*
 * Helpers shared by the tests. Each one acts through the mod's real items or entity types rather
 * than setting state directly, so tests run the same code a player triggers. place and detonate
 * put the item in the main hand before calling its use method. placeBomb and mob return the entity
 * they just added.
 */
package com.miderel.nuclearbombmod;

import com.miderel.nuclearbombmod.entity.MideRelEntity;
import com.miderel.nuclearbombmod.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.fml.loading.StandInGame;

/** What a player does, through the mod's items, in the stand-in game. */
final class Play {
    static StandInGame load() throws Exception {
        return new StandInGame(MideRel.class.getName(), MideRelClient.class.getName());
    }

    static InteractionResult place(StandInGame game, ItemStack stack, int x, int y, int z) {
        game.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Clicking the UP face puts the bomb in the block above x, y, z.
        return stack.getItem().useOn(new UseOnContext(game.minecraft.player, InteractionHand.MAIN_HAND, new BlockPos(x, y, z), Direction.UP));
    }

    static MideRelEntity placeBomb(StandInGame game, int x, int y, int z) {
        // A fresh one-item stack is used each time, so no caller's stack is involved.
        place(game, new ItemStack(ModItems.NUCLEAR_BOMB.get()), x, y, z);
        // Assumes the newly placed bomb is the last entity in the level's list.
        return (MideRelEntity) game.level.entities.get(game.level.entities.size() - 1);
    }

    static InteractionResult detonate(StandInGame game) {
        game.minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DETONATOR.get()));
        // Returns SUCCESS when at least one bomb was armed and PASS otherwise.
        return ModItems.DETONATOR.get().use(game.level, game.minecraft.player, InteractionHand.MAIN_HAND).getResult();
    }

    static LivingEntity mob(StandInGame game, double x, double y, double z) {
        LivingEntity mob = EntityType.PIG.create(game.level);
        mob.setPos(x, y, z);
        game.level.addFreshEntity(mob);
        return mob;
    }
}
