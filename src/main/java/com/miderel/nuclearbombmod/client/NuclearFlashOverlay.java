/*
 * Drives the client-side detonation effects: screen flash, camera shake and rumble, plus the
 * per-tick particle renderer. Each client tick decays three static intensities and advances
 * ClientExplosionRenderer. It also scans rendered entities for an armed bomb whose fuse is 0 to 2
 * and that has not fired yet. On a match, it triggers the flash and starts the volumetric and
 * particle effects at power 1000. triggerFlash turns distance into intensity. renderFlash then
 * reads flashAlpha to stack coloured full-screen fills, and onCameraSetup adds the shake and
 * rumble to the camera angles.
 */
package com.miderel.nuclearbombmod.client;

import com.miderel.nuclearbombmod.client.render.NuclearVolumetricRenderer;
import com.miderel.nuclearbombmod.entity.MideRelEntity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

public class NuclearFlashOverlay {

    private static float flashAlpha = 0;
    private static float shakeIntensity = 0;
    /**
     * Per-tick multiplier for shake. Unlike the intensities, each trigger overwrites it rather
     * than keeping the maximum.
     */
    private static float shakeDecay = 0.95f;
    private static float rumbleIntensity = 0;
    private static final RandomSource SHAKE_RANDOM = RandomSource.create();

    /**
     * Entity ids that have already fired. The fuse stays in the 0 to 2 window for several ticks,
     * and this set keeps a bomb from firing more than once.
     */
    private static final Set<Integer> TRIGGERED_BOMBS = new HashSet<>();

    public static void triggerFlash(Vec3 position, float power) {
        var mc = Minecraft.getInstance();
        if (mc.player == null) return;

        double dist = mc.player.position().distanceTo(position);
        float maxRange = power * 10.0f;
        // Intensity falls off linearly with distance: power 1000 gives a range of 10000, so a
        // player 2500 blocks away gets 0.75. That yields shake 6, rumble 2.25 and decay 0.91, and
        // Math.max keeps a stronger earlier trigger from being weakened.
        float intensity = (float) Math.max(0, 1.0 - dist / maxRange);

        if (intensity <= 0) return;

        // Full-Screen Flash
        flashAlpha = Math.max(flashAlpha, intensity);

        // Camera shake: stronger when close
        shakeIntensity = Math.max(shakeIntensity, intensity * 8.0f);

        // Lasting rumble (low hum)
        rumbleIntensity = Math.max(rumbleIntensity, intensity * 3.0f);

        // Shake fades faster for a nearby explosion
        shakeDecay = 0.90f + 0.04f * (1.0f - intensity);
    }

    public static void renderFlash(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (flashAlpha <= 0.003f) return;

        int w = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int h = Minecraft.getInstance().getWindow().getGuiScaledHeight();

        // Phase 1: white flash (instant, then fading)
        if (flashAlpha > 0.5f) {
            // The colour bands overlap, so at flashAlpha 0.6 both the white fill and the fireball
            // fill are drawn. Alpha goes in the top byte of the ARGB colour.
            int alpha = (int) (Math.min(flashAlpha, 1.0f) * 255);
            guiGraphics.fill(0, 0, w, h, (alpha << 24) | 0xFFFFFF);
        }

        // Phase 2: fireball (yellow turning orange as it fades)
        if (flashAlpha > 0.25f && flashAlpha <= 0.7f) {
            // Phase runs from 1 at flashAlpha 0.7 down to 0 at 0.25, so as the flash fades the
            // colour moves from (255, 255, 100) toward (255, 127, 0), pale yellow to orange.
            float phase = (flashAlpha - 0.25f) / 0.45f; // 0-1 across the phase
            int r = 255;
            int g = (int) (255 * (0.5f + 0.5f * phase)); // green from 0.5 to 1.0
            int b = (int) (100 * phase); // blue from 0 to 100
            int color = (r << 16) | (g << 8) | b;
            // Opacity is capped at 0.7 × 255 = 178; at flashAlpha 0.5 it is 0.425 × 255 = 108.
            int fireAlpha = (int) (Math.min(flashAlpha * 0.85f, 0.7f) * 255);
            guiGraphics.fill(0, 0, w, h, (fireAlpha << 24) | color);
        }

        // Phase 3: orange afterglow
        if (flashAlpha > 0.1f && flashAlpha <= 0.4f) {
            // At flashAlpha 0.3 this gives 114.
            int fireAlpha = (int) (flashAlpha * 1.5f * 255);
            fireAlpha = Math.min(fireAlpha, 160);
            guiGraphics.fill(0, 0, w, h, (fireAlpha << 24) | 0xFF6600);
        }

        // Phase 4: red afterglow
        if (flashAlpha <= 0.2f && flashAlpha > 0.01f) {
            // At flashAlpha 0.1 this is 76. At 0.2 it would be 153, but the next line caps it at
            // 80.
            int redAlpha = (int) (flashAlpha * 3.0f * 255);
            guiGraphics.fill(0, 0, w, h, (Math.min(redAlpha, 80) << 24) | 0xCC2200);
        }
    }

    /**
     * Ticks shake, flash and particles, and starts the detonation flash.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (flashAlpha > 0) {
            flashAlpha *= 0.92f;
            // The subtraction after the multiply lets the value actually reach zero instead of
            // only approaching it. From 1.0 it drops out of the white band, which needs more than
            // 0.5, after nine ticks.
            flashAlpha -= 0.001f;
            if (flashAlpha < 0) flashAlpha = 0;
        }
        if (shakeIntensity > 0) {
            shakeIntensity *= shakeDecay;
            // Shake decays only by multiplication, so without this snap it would never become
            // exactly zero.
            if (shakeIntensity < 0.003f) shakeIntensity = 0;
        }
        if (rumbleIntensity > 0) {
            rumbleIntensity *= 0.985f; // Rumble fades more slowly
            rumbleIntensity -= 0.001f;
            if (rumbleIntensity < 0.003f) rumbleIntensity = 0;
        }

        // Particle ticks
        ClientExplosionRenderer.tick();

        // Detonation flash + volumetric effect for armed bombs
        var mc = Minecraft.getInstance();
        if (mc.level != null && mc.player != null) {
            // Only entities in the client's loaded level are checked, so a bomb outside that set
            // triggers nothing here.
            for (var entity : mc.level.entitiesForRendering()) {
                if (entity instanceof MideRelEntity bomb) {
                    int fuse = bomb.getFuse();
                    int id = bomb.getId();
                    // getFuse must be between 0 and 2 inclusive, and the id check makes this fire
                    // once per bomb id.
                    if (bomb.isArmed() && fuse >= 0 && fuse <= 2 && !TRIGGERED_BOMBS.contains(id)) {
                        TRIGGERED_BOMBS.add(id);
                        triggerFlash(bomb.position(), 1000.0f);
                        NuclearVolumetricRenderer.addExplosion(bomb.position(), 1000.0f);
                        ClientExplosionRenderer.addExplosion(bomb.position(), 1000.0f);
                    }
                }
            }
            // The set is emptied whenever game time is a multiple of 200, so it only ever holds
            // ids triggered since the last clear.
            if (mc.level.getGameTime() % 200 == 0) {
                TRIGGERED_BOMBS.clear();
            }
        }
    }

    /**
     * Camera shake with a rumble (low hum) laid over it.
     */
    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        float total = shakeIntensity + rumbleIntensity;
        // Shake and rumble share this early exit, so the rumble alone keeps the camera moving
        // after the shake has snapped to zero.
        if (total <= 0.003f) return;

        // Short, strong jolt (classic shake)
        float yawShake = (float) (SHAKE_RANDOM.nextGaussian() * shakeIntensity);
        // The Gaussian offsets are redrawn on every camera update, which gives a jitter scaled by
        // shakeIntensity, with roll at 70%.
        float pitchShake = (float) (SHAKE_RANDOM.nextGaussian() * shakeIntensity);
        float rollShake = (float) (SHAKE_RANDOM.nextGaussian() * shakeIntensity * 0.7f);

        // Lasting rumble (low hum, slower oscillations)
        double time = System.nanoTime() / 1_000_000_000.0;
        // The rumble follows wall-clock time, with different frequencies and phase offsets on each
        // axis so the three angles do not move in step.
        float rumbleYaw = (float) (Math.sin(time * 3.5) * rumbleIntensity * 0.6);
        float rumblePitch = (float) (Math.sin(time * 2.8 + 1.0) * rumbleIntensity * 0.5);
        float rumbleRoll = (float) (Math.sin(time * 4.1 + 2.0) * rumbleIntensity * 0.3);

        // The offsets are added to the angles the game computed for this frame, so they do not
        // build up from one frame to the next.
        event.setYaw(event.getYaw() + yawShake + rumbleYaw);
        event.setPitch(event.getPitch() + pitchShake + rumblePitch);
        event.setRoll(event.getRoll() + rollShake + rumbleRoll);
    }
}
