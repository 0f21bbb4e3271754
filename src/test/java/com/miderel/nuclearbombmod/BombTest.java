/*
 * Tests placing a bomb, arming it and leaving it unarmed, with Play driving the items. The game is
 * loaded only once, on the first test, because it is kept in a static field. newWorld is then
 * called before every test, and the index-based entity lookups below rely on that.
 */
package com.miderel.nuclearbombmod;

import static org.junit.jupiter.api.Assertions.*;

import com.miderel.nuclearbombmod.entity.MideRelEntity;
import com.miderel.nuclearbombmod.init.ModEntities;
import com.miderel.nuclearbombmod.init.ModItems;
import com.miderel.nuclearbombmod.init.ModSounds;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

class BombTest {
    private static StandInGame game;

    @BeforeEach
    void newWorld() throws Exception {
        if (game == null) game = Play.load();
        game.newWorld();
    }

    @Test
    void placingStandsABombOnTheFaceAndUsesOneItemOutsideCreative() {
        ItemStack stack = new ItemStack(ModItems.NUCLEAR_BOMB.get(), 2);
        assertEquals(InteractionResult.CONSUME, Play.place(game, stack, 3, 63, -4));
        MideRelEntity bomb = (MideRelEntity) game.level.entities.get(1);
        assertEquals(ModEntities.NUCLEAR_BOMB.get(), bomb.getType());
        // The click on top of 3, 63, -4 lands one block up and centred, at 3.5, 64, -3.5.
        assertEquals(3.5, bomb.getX());
        assertEquals(64.0, bomb.getY());
        assertEquals(-3.5, bomb.getZ());
        assertFalse(bomb.isArmed());
        assertEquals(1, stack.getCount());

        // In creative, a third entity is placed but the stack stays at 1.
        game.minecraft.player.creative = true;
        Play.place(game, stack, 5, 63, 5);
        assertEquals(3, game.level.entities.size());
        assertEquals(1, stack.getCount());
    }

    @Test
    void theDetonatorArmsUnarmedBombsInRangeOnly() {
        // The two bombs differ only in their distance from the player, so the detonator's range
        // alone decides which one is armed.
        MideRelEntity near = Play.placeBomb(game, 0, 63, 60);
        MideRelEntity far = Play.placeBomb(game, 50, 63, 50);
        assertEquals(InteractionResult.SUCCESS, Play.detonate(game));
        assertTrue(near.isArmed());
        assertFalse(far.isArmed());
        assertEquals(200, near.getFuse());
        assertTrue(game.level.sounds.contains(ModSounds.BOMB_FUSE.get()));

        assertEquals(InteractionResult.PASS, Play.detonate(game), "the near bomb is armed already");
    }

    @Test
    void anUnarmedBombJustStandsAndIsDrawnWithItsModel() {
        MideRelEntity bomb = Play.placeBomb(game, 0, 63, 0);
        // 300 ticks is longer than the 200-tick fuse, so an armed bomb would have gone off by now.
        // The unarmed one keeps its full fuse.
        game.tick(300);
        assertFalse(bomb.isRemoved());
        assertEquals(200, bomb.getFuse());
        assertFalse(game.level.sounds.contains(ModSounds.NUCLEAR_EXPLOSION.get()));
        assertEquals(3, ((GeoEntityRenderer<?>) game.renderers.get(bomb.getType())).loadedResources.size());
    }
}
