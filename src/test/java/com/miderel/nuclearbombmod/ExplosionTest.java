/*
 * Runs one detonation in @BeforeAll and records values at fixed points: the fuse after 199 ticks,
 * then the changed-block count and whether any blackstone was placed after tick 200, when the bomb
 * goes off. It then keeps ticking until the changed-block count has stayed the same for 20 ticks
 * in a row, so the tests see the finished crater. Three pigs stand 20, 200 and 301 blocks from the
 * bomb to test how the blast's effects fall off with distance.
 */
package com.miderel.nuclearbombmod;

import static org.junit.jupiter.api.Assertions.*;

import com.miderel.nuclearbombmod.entity.MideRelEntity;
import com.miderel.nuclearbombmod.init.ModEffects;
import com.miderel.nuclearbombmod.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** One bomb at x 100, near the edge of the loaded chunks (x 127), armed and left to go off. */
class ExplosionTest {
    private static StandInGame game;
    private static MideRelEntity bomb;
    private static LivingEntity near, mid, far;
    private static int fuseBeforeLastTick, changedAfterFirstBlastTick;
    private static boolean scorchedAfterFirstBlastTick;

    @BeforeAll
    static void detonate() throws Exception {
        game = Play.load();
        // The player is 40 blocks from the bomb, inside the detonator's range of 64.
        game.minecraft.player.setPos(100.5, 64, 40.5);
        bomb = Play.placeBomb(game, 100, 63, 0);
        near = Play.mob(game, 80.5, 64, 0.5);
        mid = Play.mob(game, 100.5, 64, 200.5);
        far = Play.mob(game, 100.5, 64, 301.5);
        Play.detonate(game);
        // After 199 ticks the fuse is 1; the next tick takes it to 0 and sets the bomb off.
        game.tick(199);
        fuseBeforeLastTick = bomb.getFuse();
        game.tick();
        changedAfterFirstBlastTick = game.level.changedBlocks.size();
        scorchedAfterFirstBlastTick = game.level.changedBlocks.containsValue(Blocks.BLACKSTONE.defaultBlockState());
        // quiet counts consecutive checks in which the size has not changed. last starts at -1, so
        // the first check never counts as quiet. Because the update part ticks after every check,
        // the loop ends 20 ticks after the last change.
        for (int quiet = 0, last = -1; quiet < 20; game.tick()) {
            quiet = game.level.changedBlocks.size() == last ? quiet + 1 : 0;
            last = game.level.changedBlocks.size();
        }
    }

    @Test
    void theFuseRunsDownAndTheBombGoesOff() {
        assertEquals(1, fuseBeforeLastTick);
        assertTrue(bomb.isRemoved());
        assertTrue(game.level.sounds.contains(ModSounds.NUCLEAR_EXPLOSION.get()));
        assertTrue(game.level.sounds.contains(SoundEvents.GENERIC_EXPLODE.value()));
        assertTrue(game.level.particles.contains(ParticleTypes.EXPLOSION_EMITTER));
    }

    @Test
    void theBlastHurtsBurnsIrradiatesAndThrowsByDistanceOutToThreeRadii() {
        for (LivingEntity mob : new LivingEntity[]{near, mid}) {
            assertTrue(mob.getHealth() < 20.0F);
            assertTrue(mob.getRemainingFireTicks() > 0);
            // Only the first active effect is checked, so radiation must come first in the
            // collection.
            assertEquals(ModEffects.RADIATION, mob.getActiveEffects().iterator().next().getEffect());
        }
        // near is west of the bomb, so being thrown away gives negative x motion. mid is south of
        // it, so its motion is positive z.
        assertTrue(near.getDeltaMovement().x < -10, "thrown away from the bomb");
        assertTrue(mid.getDeltaMovement().z > 10, "thrown away from the bomb");
        assertTrue(near.getRemainingFireTicks() > mid.getRemainingFireTicks());
        assertTrue(near.getDeltaMovement().length() > mid.getDeltaMovement().length());

        // far is 301 blocks away, just past three times the power of 100, so nothing reaches it.
        assertEquals(20.0F, far.getHealth());
        assertEquals(0, far.getRemainingFireTicks());
        assertTrue(far.getActiveEffects().isEmpty());
        assertEquals(0.0, far.getDeltaMovement().length());
    }

    @Test
    void theTerrainIsDestroyedThenScorchedThenCrateredOverTicks() {
        assertTrue(changedAfterFirstBlastTick > 0);
        assertFalse(scorchedAfterFirstBlastTick, "destruction comes first and takes more than one tick");

        assertTrue(block(100, 63, 0).isAir());
        // y 40 is 23 blocks below the surface at 63, so the crater must reach at least that deep.
        assertTrue(block(100, 40, 0).isAir());
        int scorched = 0;
        // Scans the surface row along a strip 90 to 110 blocks north of the bomb.
        for (int z = -110; z <= -90; z++) {
            BlockState surface = block(100, 63, z);
            if (surface.getBlock() == Blocks.BLACKSTONE || surface.getBlock() == Blocks.MAGMA_BLOCK) scorched++;
        }
        assertTrue(scorched > 0);
        // z -120 lies 120 blocks out, beyond the scorched ring.
        assertEquals(Blocks.STONE, block(100, 63, -120).getBlock(), "beyond the scorch ring");
        // x 128 is the first column of chunk 8, the first chunk that is not loaded.
        assertThrows(IllegalStateException.class, () -> block(128, 63, 0), "chunks past x 127 stay unloaded");
    }

    private static BlockState block(int x, int y, int z) {
        return game.level.getBlockState(new BlockPos(x, y, z));
    }
}
