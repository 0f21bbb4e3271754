/*
 * Spawns layered vanilla particles for each queued explosion according to its age in ticks.
 * addExplosion appends an entry to a static list shared by all callers. tick, driven from the
 * flash overlay's client tick handler, spawns particles for every entry and then ages it. It drops
 * each entry once its age passes 400. Each phase is a tick window that may overlap others, and
 * particle counts and sizes grow with a scale derived from power and capped at 5.
 */
package com.miderel.nuclearbombmod.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Renders particle-based feedback for explosions.
 * 
 * Visual progression: fireball → blast wave → fire pillar → mushroom cloud → lingering fallout
 */
public class ClientExplosionRenderer {

    /**
     * Entries stay here from addExplosion until tick has aged them past 400.
     */
    private static final List<ActiveExplosion> EXPLOSIONS = new ArrayList<>();

    public static void addExplosion(Vec3 pos, float power) {
        EXPLOSIONS.add(new ActiveExplosion(pos, power));
    }

    public static void tick() {
        var level = Minecraft.getInstance().level;
        // With no level loaded the method returns before the loop, so queued entries neither spawn
        // particles nor age until a level exists.
        if (level == null) return;

        var it = EXPLOSIONS.iterator();
        while (it.hasNext()) {
            ActiveExplosion exp = it.next();
            // Particles are spawned before the increment, so an entry is first drawn at age 0 and
            // last at age 400. It is removed when the increment makes its age 401.
            renderParticles(level, exp);
            exp.tick++;
            if (exp.tick > 400) {
                it.remove();
            }
        }
    }

    private static void renderParticles(Level level, ActiveExplosion exp) {
        Vec3 c = exp.center;
        int t = exp.tick;
        float power = exp.power;
        RandomSource rng = level.random;
        // Power 1000 gives 20, which is capped to 5, and power 100 gives 2. Every radius and count
        // below is multiplied by this value.
        float scale = Math.min(power / 50.0f, 5.0f);

        // === PHASE 1: BLAST WAVE (t 2-100) ===
        if (t >= 2 && t < 100) {
            // The ring grows by 2.5 × scale blocks per tick, so at scale 5 and tick 10 it spans
            // 125 blocks. The square root of a uniform sample spreads points evenly over the disc
            // instead of bunching them at the centre.
            double fireRingRadius = t * 2.5 * scale;
            // At scale 5 the multiplier is capped at 4, giving 72 flames per tick.
            int fireCount = (int) (18 * Math.min(scale, 4.0f));
            for (int i = 0; i < fireCount; i++) {
                double angle = rng.nextDouble() * Math.PI * 2;
                double r = fireRingRadius * Math.sqrt(rng.nextDouble());
                double px = c.x + r * Math.cos(angle);
                double pz = c.z + r * Math.sin(angle);
                level.addParticle(ParticleTypes.SOUL_FIRE_FLAME, px,
                        c.y + rng.nextDouble() * 2, pz,
                        rng.nextGaussian() * 0.02,
                        0.06 + rng.nextDouble() * 0.12,
                        rng.nextGaussian() * 0.02);
            }
        }

        // === PHASE 2: FIRE PILLAR (t 3-50) ===
        if (t >= 3 && t < 50 && t % 3 == 0) {
            int subCount = (int) (3 * Math.min(scale, 3.0f));
            for (int i = 0; i < subCount; i++) {
                // The horizontal spread uses raw power, not scale, so power 1000 gives a standard
                // deviation of 400 blocks.
                double px = c.x + rng.nextGaussian() * power * 0.4;
                double py = c.y + rng.nextDouble() * 8 * scale;
                double pz = c.z + rng.nextGaussian() * power * 0.4;
                level.addParticle(ParticleTypes.EXPLOSION_EMITTER, px, py, pz, 0, 0, 0);
            }
        }

        // === PHASE 3: MUSHROOM CLOUD (t 50-400) ===
        if (t >= 50 && t < 400) {
            // At scale 5 the stem is 600 high, so ash spawns between 240 and 600 blocks above the
            // centre. The spread starts at (40 + 30) × 5 = 350 at tick 50 and keeps widening.
            double maxStemHeight = 120.0f * scale;
            double spreadRadius = (40 + t * 0.6) * scale;

            int ashCount = (int) (10 * Math.min(scale, 3.0f));
            for (int i = 0; i < ashCount; i++) {
                double px = c.x + rng.nextGaussian() * spreadRadius;
                double py = c.y + maxStemHeight * 0.4 + rng.nextDouble() * maxStemHeight * 0.6;
                double pz = c.z + rng.nextGaussian() * spreadRadius;
                level.addParticle(ParticleTypes.ASH, px, py, pz,
                        rng.nextGaussian() * 0.01, -0.04, rng.nextGaussian() * 0.01);
            }

            // Falling lava is added only during the first half of the cloud window, ticks 50 to
            // 199.
            if (t < 200) {
                int emberCount = (int) (4 * Math.min(scale, 3.0f));
                for (int i = 0; i < emberCount; i++) {
                    double px = c.x + rng.nextGaussian() * spreadRadius * 0.5;
                    double py = c.y + maxStemHeight * 0.3 + rng.nextDouble() * 20 * scale;
                    double pz = c.z + rng.nextGaussian() * spreadRadius * 0.5;
                    level.addParticle(ParticleTypes.FALLING_LAVA, px, py, pz, 0, 0, 0);
                }
            }
        }

        // === PHASE 4: NUCLEAR FIREBALL (t 10-80) - expanding fireball ===
        if (t >= 10 && t < 80) {
            // The radius is zero at tick 10, so that tick spawns nothing. At scale 5 it grows by
            // 10 per tick, and the count reaches its cap of 40 at tick 24, when the radius is 140.
            double surgeRadius = (t - 10) * 2.0 * scale;
            int surgeCount = Math.min(40, (int) (surgeRadius * 0.3));
            for (int i = 0; i < surgeCount; i++) {
                double angle = rng.nextDouble() * Math.PI * 2;
                double r = surgeRadius + (rng.nextDouble() - 0.5) * 5.0 * scale;
                double px = c.x + r * Math.cos(angle);
                double py = c.y + rng.nextDouble() * 2.0;
                double pz = c.z + r * Math.sin(angle);
                // The velocity points along the spawn angle, so the smoke ring moves outward from
                // the centre.
                double speed = 0.1 + rng.nextDouble() * 0.06;
                level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE, px, py, pz,
                        Math.cos(angle) * speed, 0.02, Math.sin(angle) * speed);
            }
        }

        // === PHASE 5: MUSHROOM TOP (t 0-60) - visible mushroom top ===
        if (t < 60) {
            // The top rises by 2 × scale per tick until it reaches 60 × scale, which happens at
            // tick 30.
            double riseHeight = Math.min(t * 2.0 * scale, 60.0f * scale);
            // There are 8 embers on ticks 0 to 7, and one fewer for each further 8 ticks, down to
            // 1 on ticks 56 to 59.
            int emberCount = Math.max(1, 8 - t / 8);
            for (int i = 0; i < emberCount; i++) {
                double angle = rng.nextDouble() * Math.PI * 2;
                double dist = rng.nextDouble() * 5.0 * scale;
                double px = c.x + dist * Math.cos(angle);
                double pz = c.z + dist * Math.sin(angle);
                level.addParticle(ParticleTypes.END_ROD, px,
                        c.y + riseHeight + rng.nextDouble() * 10.0 * scale, pz,
                        rng.nextGaussian() * 0.03, 0.4 + rng.nextDouble() * 0.3, rng.nextGaussian() * 0.03);
            }
        }

        // === PHASE 6: SUCTION PHASE (t 16-70) - smoke is drawn to the centre and upward ===
        if (t > 15 && t < 70) {
            double suctionRadius = 25.0f * scale;
            int suctionCount = (int) (10 * Math.min(scale, 3.0f));
            for (int i = 0; i < suctionCount; i++) {
                double angle = rng.nextDouble() * Math.PI * 2;
                // Particles start between 30% and 100% of the suction radius, so none spawn right
                // at the centre.
                double dist = suctionRadius * (0.3 + 0.7 * rng.nextDouble());
                double px = c.x + dist * Math.cos(angle);
                double pz = c.z + dist * Math.sin(angle);
                // The negative factor points horizontal velocity back toward the centre. The pull
                // is proportional to distance: -0.07 at the edge and -0.021 at 30% of the radius.
                double toCenter = -0.07 * (dist / suctionRadius);
                level.addParticle(ParticleTypes.SMOKE, px,
                        c.y + rng.nextDouble() * 3, pz,
                        Math.cos(angle) * toCenter,
                        0.12 + rng.nextDouble() * 0.08,
                        Math.sin(angle) * toCenter);
            }
        }
    }

    /**
     * Centre and power are fixed at creation. tick is the entry's age and is advanced only by
     * tick().
     */
    static class ActiveExplosion {
        final Vec3 center;
        final float power;
        int tick = 0;

        ActiveExplosion(Vec3 center, float power) {
            this.center = center;
            this.power = power;
        }
    }
}
