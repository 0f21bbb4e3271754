/*
 * Plays a single detonation once, for all tests. The @BeforeAll method places a bomb, arms it and
 * runs 898 ticks, storing for each tick the overlay fills, the camera angles and the client
 * particle count. It also takes GL snapshots of the frame and the blend state around the trigger.
 * The tests only read these static values, so their order does not matter. List index i holds tick
 * i + 1, which at and the lookups such as get(TRIGGER - 2) account for.
 */
package com.miderel.nuclearbombmod;

import static org.junit.jupiter.api.Assertions.*;

import com.miderel.nuclearbombmod.client.render.NuclearVolumetricRenderer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/**
 * A bomb out in unloaded land, 60 blocks ahead of the player, armed and left to go off; what the
 * client shows is recorded tick by tick. The fuse reaches 2 on tick TRIGGER.
 */
class ClientTest {
    /**
     * The fuse starts at 200 and drops by one each tick, so after tick 198 it reads 200 - 198 = 2.
     */
    private static final int TRIGGER = 198;
    private static final List<List<int[]>> fills = new ArrayList<>();
    private static final List<float[]> angles = new ArrayList<>();
    private static final List<Integer> particles = new ArrayList<>();
    private static ByteBuffer before, after;
    private static int[] blendBefore, blendAfter;

    @BeforeAll
    static void play() throws Exception {
        StandInGame game = Play.load();
        // The player stands 60 blocks from the bomb's centre along z, within the detonator's reach
        // of 64.
        game.minecraft.player.setPos(3000.5, 64, 2940.5);
        Play.placeBomb(game, 3000, 63, 3000);
        Play.detonate(game);
        // Running 700 ticks past the trigger gives the flash, the shake and the particles time to
        // end, which the checks on the last element need.
        for (int tick = 1; tick <= TRIGGER + 700; tick++) {
            game.tick();
            fills.add(game.lastGui.fills);
            angles.add(new float[]{game.lastAngles.getYaw(), game.lastAngles.getPitch(), game.lastAngles.getRoll()});
            particles.add(game.minecraft.level.particles.size());
            // The two snapshots bracket the blast: one tick before the trigger and two ticks after
            // it.
            if (tick == TRIGGER - 1) { before = frame(); blendBefore = blend(); }
            if (tick == TRIGGER + 2) { after = frame(); blendAfter = blend(); }
        }
    }

    private static int[] at(List<List<int[]>> frames, int tick, int fill) {
        // tick counts from 1 and the lists count from 0.
        return frames.get(tick - 1).get(fill);
    }

    @Test
    void theFlashFillsTheScreenWhiteThenFadesThroughFireColoursToNothing() {
        // Index TRIGGER - 2 holds tick TRIGGER - 1, the last tick before the flash.
        assertTrue(fills.get(TRIGGER - 2).isEmpty());
        int[] white = at(fills, TRIGGER, 0);
        // The first four ints are the rectangle. 427 by 240 is the 854 by 480 window at GUI scale
        // 2.
        assertArrayEquals(new int[]{0, 0, 427, 240}, new int[]{white[0], white[1], white[2], white[3]});
        assertEquals(0xFFFFFF, white[4] & 0xFFFFFF);
        // >>> 24 extracts the alpha byte without sign, and a value above F0 means nearly opaque.
        assertTrue(white[4] >>> 24 > 0xF0);

        Set<Integer> colours = new HashSet<>();
        // Masking with 0xFFFFFF drops alpha, so every fade step of one colour counts once.
        fills.forEach(frame -> frame.forEach(fill -> colours.add(fill[4] & 0xFFFFFF)));
        assertTrue(colours.contains(0xFF6600) && colours.contains(0xCC2200), "orange and red afterglow");
        // Yellow means red FF, green above 80 and blue below 100; FFCC33, for example, qualifies.
        assertTrue(colours.stream().anyMatch(c -> c >> 16 == 0xFF && (c >> 8 & 0xFF) > 0x80 && (c & 0xFF) < 100), "yellow fireball");
        assertTrue(fills.get(fills.size() - 1).isEmpty());
    }

    @Test
    void theCameraShakesAfterTheFlashAndSettles() {
        assertArrayEquals(new float[]{0, 0, 0}, angles.get(TRIGGER - 2));
        float[] shaken = angles.get(TRIGGER);
        assertTrue(Math.abs(shaken[0]) + Math.abs(shaken[1]) + Math.abs(shaken[2]) > 0);
        assertArrayEquals(new float[]{0, 0, 0}, angles.get(angles.size() - 1));
    }

    @Test
    void theBlastsParticlesPlayFor400TicksThenEnd() {
        assertEquals(0, particles.get(TRIGGER - 1));
        // Index TRIGGER + 399 holds tick TRIGGER + 400. The count is still rising on that tick and
        // then stays fixed until the end.
        assertTrue(particles.get(TRIGGER + 400 - 1) > particles.get(TRIGGER + 399 - 1), "ash still falls at t 399");
        assertEquals(particles.get(TRIGGER + 400 - 1), particles.get(particles.size() - 1));
    }

    @Test
    void theVolumetricShaderDrawsTheFireballOverTheScene() {
        assertTrue(NuclearVolumetricRenderer.isAvailable());
        int differing = 0;
        // Stepping by 4 bytes compares each RGBA pixel as one int.
        for (int i = 0; i < before.capacity(); i += 4) {
            if (before.getInt(i) != after.getInt(i)) differing++;
        }
        assertTrue(differing > 1000, differing + " pixels changed");
        assertArrayEquals(blendBefore, blendAfter, "blend function restored after the pass");
    }

    private static int[] blend() {
        return new int[]{GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB), GL11.glGetInteger(GL14.GL_BLEND_DST_RGB),
            GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA), GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA)};
    }

    private static ByteBuffer frame() {
        // 854 by 480 pixels at four bytes each. glReadPixels reads from the framebuffer currently
        // bound for reading.
        ByteBuffer pixels = BufferUtils.createByteBuffer(854 * 480 * 4);
        GL11.glReadPixels(0, 0, 854, 480, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        return pixels;
    }
}
