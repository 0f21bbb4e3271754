/*
 * Sets off a nuclear blast on a server level. Sound, particles and entity harm (damage, knockback,
 * fire, radiation) happen at once, within three times the given radius. Block changes are queued
 * as a PendingExplosion task, whose radius is capped at 100. After each server tick, the queued
 * tasks run in detonation order under one shared 10 ms wall-clock budget, and finished tasks are
 * removed from the static list. Each task drains its own queue of (chunk, phase) entries: all
 * destroy chunks first, then scorch, then crater, each phase ordered outward from the centre.
 */
package com.miderel.nuclearbombmod.explosion;

import com.miderel.nuclearbombmod.init.ModEffects;
import com.miderel.nuclearbombmod.init.ModSounds;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Nuclear explosion handler: damages entities at once and queues block destruction as tasks.
 * The tasks take at most {@value BUDGET_MS} ms of each server tick, so the server does not stall.
 */
public class NuclearExplosionHandler {
    /**
     * Shared by detonate, which appends, and onServerTick, which consumes and removes. Older
     * explosions therefore get first claim on each tick's budget.
     */
    private static final List<PendingExplosion> PENDING = new ArrayList<>();
    /**
     * Budget for one whole tick across all pending tasks, not for each task.
     */
    private static final long BUDGET_MS = 10L;

    /**
     * Non-server levels return before any sound, damage or queuing. Entity effects use the full
     * radius, while block work uses the capped radius.
     */
    public static void detonate(Level level, Vec3 center, float radius) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        serverLevel.playSound(null, center.x, center.y, center.z, ModSounds.NUCLEAR_EXPLOSION.get(), SoundSource.BLOCKS, 30.0F, 0.3F);
        serverLevel.playSound(null, center.x, center.y, center.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 20.0F, 0.2F);
        serverLevel.sendParticles(ParticleTypes.EXPLOSION_EMITTER, center.x, center.y, center.z, 12, 5, 5, 5, 0);

        damageEntities(serverLevel, center, radius);

        // Example: radius 150 hurts entities up to 450 blocks away but reshapes terrain only to
        // 100.
        float blockRadius = Math.min(radius, 100.0F);
        // Queue the block destruction; each server tick does a budgeted share, so nothing blocks
        PENDING.add(new PendingExplosion(serverLevel, center, blockRadius));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Skips reading the clock when there is nothing to do.
        if (PENDING.isEmpty()) return;

        // A single deadline is shared by every task this tick. 10 ms becomes 10,000,000 ns to
        // compare against System.nanoTime.
        long deadline = System.nanoTime() + BUDGET_MS * 1_000_000L;
        var it = PENDING.iterator();
        while (it.hasNext()) {
            PendingExplosion exp = it.next();
            exp.processUntil(deadline);
            if (exp.isDone()) it.remove();
            // A task returns either because its queue is empty or because the deadline passed.
            // Checking here stops later tasks from starting once time is used up.
            if (System.nanoTime() >= deadline) break;
        }
    }

    /**
     * Gathers living entities in a cube of half-side 3×radius, then filters them by true spherical
     * distance, so corners of the cube are skipped.
     */
    private static void damageEntities(ServerLevel level, Vec3 center, float radius) {
        double damageRadius = radius * 3;
        AABB aabb = new AABB(
                center.x - damageRadius, center.y - damageRadius, center.z - damageRadius,
                center.x + damageRadius, center.y + damageRadius, center.z + damageRadius
        );

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, aabb);
        for (LivingEntity entity : entities) {
            double dist = entity.position().distanceTo(center);
            // Example: radius 10 gives damageRadius 30. An entity 15 blocks away has ratio 0.5:
            // 5000 damage, knockback 25 horizontally and 15 upward, 3000 fire ticks, and radiation
            // with amplifier 4 for 6000 ticks.
            double ratio = dist / damageRadius;
            if (ratio >= 1.0) continue;

            float damage = (float) (10000.0 * (1.0 - ratio));
            entity.hurt(level.damageSources().explosion(null, null), damage);

            // Knockback points straight away from the centre horizontally. The vertical part is
            // always 60% of the power, whatever the entity's height relative to the blast.
            Vec3 knockDir = entity.position().subtract(center).normalize();
            double knockPower = 50.0 * (1.0 - ratio);
            entity.setDeltaMovement(entity.getDeltaMovement()
                    .add(knockDir.x * knockPower, knockPower * 0.6, knockDir.z * knockPower));
            // Marks the entity so the changed motion is sent to clients.
            entity.hurtMarked = true;

            // Fire reaches 80% of the damage radius, radiation 90%. Both fade linearly toward
            // their edge.
            if (ratio < 0.8) entity.setRemainingFireTicks((int) (6000 * (1.0 - ratio)));
            if (ratio < 0.9) {
                int amplifier = (int) (9 * (1.0 - ratio));
                int duration = (int) (12000 * (1.0 - ratio));
                entity.addEffect(new MobEffectInstance(ModEffects.RADIATION, duration, amplifier));
            }
        }
    }

    /**
     * Block destruction task, worked through in three successive phases:
     *   0 = main destruction (concentric spheres, inside out)
     *   1 = scorched earth (magma blocks, blackstone, fire)
     *   2 = impact crater (terrain cut)
     */
    static class PendingExplosion {
        final ServerLevel level;
        final BlockPos centerPos;
        final double radius;
        final double radiusSq;
        /**
         * Vertical limits of the blast sphere, clamped to the level's build height. Every phase
         * scans only within these, except the crater, which checks build height itself.
         */
        final int minY, maxY;
        final RandomSource random;
        /**
         * Each entry is {packed chunk position, phase 0..2}, polled in sorted order until empty.
         */
        final ArrayDeque<long[]> chunkQueue; // {chunkLong, phase}

        PendingExplosion(ServerLevel level, Vec3 center, float radius) {
            this.level = level;
            this.centerPos = BlockPos.containing(center);
            this.radius = radius;
            this.radiusSq = (double) radius * radius;
            this.random = level.random;
            // Example: centre Y 64, radius 100 gives minY max(buildMin, -36) and maxY
            // min(buildMax-1, 164).
            this.minY = Math.max(level.getMinBuildHeight(), centerPos.getY() - (int) Math.ceil(radius));
            this.maxY = Math.min(level.getMaxBuildHeight() - 1, centerPos.getY() + (int) Math.ceil(radius));

            int r = (int) Math.ceil(radius);
            // The scorch ring reaches 15% beyond the blast radius, so phase 1 covers a wider
            // square of chunks than phase 0.
            double scorchOuter = radius * 1.15;
            int totalR = (int) Math.ceil(scorchOuter);

            // Collect the chunks needed, deduplicated per phase (a chunk may be in several phases)
            Set<Long> seen = new HashSet<>();
            // One entry per chunk per phase. A chunk can appear up to three times, once for each
            // phase.
            List<long[]> chunks = new ArrayList<>();

            // Destroy phase: chunks within r
            addChunksInRadius(chunks, seen, r, 0);
            // Scorch phase: chunks within totalR (a superset)
            addChunksInRadius(chunks, seen, totalR, 1);
            // Crater phase: centre only
            int craterR = (int) Math.ceil(radius * 0.4);
            // Arithmetic shift by 4 floors toward negative infinity, so negative block coordinates
            // map to the right chunk.
            int craterChunkMinX = (centerPos.getX() - craterR) >> 4;
            int craterChunkMaxX = (centerPos.getX() + craterR) >> 4;
            int craterChunkMinZ = (centerPos.getZ() - craterR) >> 4;
            int craterChunkMaxZ = (centerPos.getZ() + craterR) >> 4;
            for (int cx = craterChunkMinX; cx <= craterChunkMaxX; cx++) {
                for (int cz = craterChunkMinZ; cz <= craterChunkMaxZ; cz++) {
                    chunks.add(new long[]{ChunkPos.asLong(cx, cz), 2});
                }
            }

            // Sort by phase: destroy (0) first, then scorch (1), then crater (2)
            // Within a phase, sort by distance from the centre
            int centerCX = centerPos.getX() >> 4;
            int centerCZ = centerPos.getZ() >> 4;
            // Phase order puts all destruction before scorching, so the scorch pass finds the top
            // surface left after blocks were removed. Within a phase, the squared chunk distance
            // puts inner chunks first.
            chunks.sort((a, b) -> {
                if (a[1] != b[1]) return Long.compare(a[1], b[1]);
                int ax = ChunkPos.getX(a[0]) - centerCX;
                int az = ChunkPos.getZ(a[0]) - centerCZ;
                int bx = ChunkPos.getX(b[0]) - centerCX;
                int bz = ChunkPos.getZ(b[0]) - centerCZ;
                return Integer.compare(ax * ax + az * az, bx * bx + bz * bz);
            });
            // Fixed once built. processUntil only removes entries, so a task's total work is known
            // at construction.
            chunkQueue = new ArrayDeque<>(chunks);
        }

        /**
         * Adds every chunk whose column overlaps the square of half-side r around the centre.
         * Corners outside the circle are included and filtered per block later.
         */
        private void addChunksInRadius(List<long[]> chunks, Set<Long> seen, int r, int phase) {
            int chunkMinX = (centerPos.getX() - r) >> 4;
            int chunkMaxX = (centerPos.getX() + r) >> 4;
            int chunkMinZ = (centerPos.getZ() - r) >> 4;
            int chunkMaxZ = (centerPos.getZ() + r) >> 4;
            for (int cx = chunkMinX; cx <= chunkMaxX; cx++) {
                for (int cz = chunkMinZ; cz <= chunkMaxZ; cz++) {
                    long key = ChunkPos.asLong(cx, cz);
                    // Packs chunk and phase into one key, so the same chunk can be listed under
                    // different phases.
                    long phaseKey = key * 3 + phase;
                    if (seen.add(phaseKey)) {
                        chunks.add(new long[]{key, phase});
                    }
                }
            }
        }

        /**
         * Handles whole chunks one at a time and checks the deadline only after each. At least one
         * entry is always consumed per call, and a tick can overrun by up to one chunk's work.
         */
        void processUntil(long deadlineNano) {
            BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();

            while (!chunkQueue.isEmpty()) {
                long[] entry = chunkQueue.poll();
                long chunkKey = entry[0];
                int phase = (int) entry[1];
                int cx = ChunkPos.getX(chunkKey);
                int cz = ChunkPos.getZ(chunkKey);

                // Unloaded chunks are neither loaded nor requeued. Their share of the phase is
                // dropped for good.
                if (!level.hasChunk(cx, cz)) continue;

                switch (phase) {
                    case 0 -> processDestroyChunk(cx, cz, mpos);
                    case 1 -> processScorchChunk(cx, cz, mpos);
                    case 2 -> processCraterChunk(cx, cz, mpos);
                }

                if (System.nanoTime() >= deadlineNano) break;
            }
        }

        // Main destruction (inside out, chance by distance)
        private void processDestroyChunk(int cx, int cz, BlockPos.MutableBlockPos mpos) {
            // Clamps the scan to this chunk's 16×16 columns intersected with the sphere's bounding
            // square.
            int r = (int) Math.ceil(radius);
            int blockMinX = Math.max(cx << 4, centerPos.getX() - r);
            int blockMaxX = Math.min((cx << 4) + 15, centerPos.getX() + r);
            int blockMinZ = Math.max(cz << 4, centerPos.getZ() - r);
            int blockMaxZ = Math.min((cz << 4) + 15, centerPos.getZ() + r);

            // Quarter of radius squared: blocks within half the radius are always cleared, with no
            // random roll.
            double innerSq = radiusSq * 0.25;

            for (int bx = blockMinX; bx <= blockMaxX; bx++) {
                int dx = bx - centerPos.getX();
                for (int bz = blockMinZ; bz <= blockMaxZ; bz++) {
                    int dz = bz - centerPos.getZ();
                    double hDistSq = (double) dx * dx + (double) dz * dz;
                    if (hDistSq > radiusSq) continue;

                    // Half-height of the sphere at this column. Truncating to int keeps the y
                    // range inside the sphere; the distSq check below is a guard.
                    double yRange = Math.sqrt(radiusSq - hDistSq);
                    int yLo = Math.max(minY, centerPos.getY() - (int) yRange);
                    int yHi = Math.min(maxY, centerPos.getY() + (int) yRange);

                    for (int by = yLo; by <= yHi; by++) {
                        int dy = by - centerPos.getY();
                        double distSq = hDistSq + (double) dy * dy;
                        if (distSq > radiusSq) continue;

                        mpos.set(bx, by, bz);
                        BlockState state = level.getBlockState(mpos);
                        if (state.isAir()) continue;

                        if (distSq < innerSq) {
                            // Flag 18 sends the change to clients but leaves out neighbour
                            // updates, which keeps mass removal cheaper.
                            level.setBlock(mpos, Blocks.AIR.defaultBlockState(), 18);
                            continue;
                        }

                        // Chance falls linearly from 1.0 at ratio 0.5 to 0.7 at 0.75, then to 0.15
                        // at the edge. Example: ratio 0.6 gives 1 - 0.4×0.3 = 0.88.
                        double ratio = Math.sqrt(distSq) / radius;
                        float destroyChance;
                        if (ratio < 0.75) {
                            destroyChance = 1.0f - (float) ((ratio - 0.5) / 0.25) * 0.3f;
                        } else {
                            destroyChance = 0.7f - (float) ((ratio - 0.75) / 0.25) * 0.55f;
                        }

                        if (random.nextFloat() < destroyChance) {
                            level.setBlock(mpos, Blocks.AIR.defaultBlockState(), 18);
                        }

                        // Surviving blocks in the outer ring randomly catch fire on top
                        if (ratio > 0.6 && ratio < 0.95 && random.nextFloat() < 0.08f) {
                            mpos.set(bx, by + 1, bz);
                            if (level.getBlockState(mpos).isAir()) {
                                mpos.set(bx, by, bz);
                                if (!level.getBlockState(mpos).isAir()) {
                                    mpos.set(bx, by + 1, bz);
                                    level.setBlock(mpos, Blocks.FIRE.defaultBlockState(), 18);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Scorched earth
        private void processScorchChunk(int cx, int cz, BlockPos.MutableBlockPos mpos) {
            // Horizontal ring from 85% to 115% of the radius. Columns inside or outside it are
            // untouched.
            double scorchInner = radius * 0.85;
            double scorchOuter = radius * 1.15;
            int scorchR = (int) Math.ceil(scorchOuter);

            int blockMinX = Math.max(cx << 4, centerPos.getX() - scorchR);
            int blockMaxX = Math.min((cx << 4) + 15, centerPos.getX() + scorchR);
            int blockMinZ = Math.max(cz << 4, centerPos.getZ() - scorchR);
            int blockMaxZ = Math.min((cz << 4) + 15, centerPos.getZ() + scorchR);

            for (int bx = blockMinX; bx <= blockMaxX; bx++) {
                for (int bz = blockMinZ; bz <= blockMaxZ; bz++) {
                    double hDist = Math.sqrt(
                            (double) (bx - centerPos.getX()) * (bx - centerPos.getX())
                            + (double) (bz - centerPos.getZ()) * (bz - centerPos.getZ()));
                    if (hDist < scorchInner || hDist > scorchOuter) continue;

                    // Walks down from maxY to the first non-air block with air above, treats it as
                    // the surface, and changes at most that one block per column.
                    for (int y = maxY; y >= minY; y--) {
                        mpos.set(bx, y, bz);
                        BlockState state = level.getBlockState(mpos);
                        mpos.set(bx, y + 1, bz);
                        if (state.isAir() || !level.getBlockState(mpos).isAir()) continue;

                        // Ground block
                        mpos.set(bx, y, bz);
                        // 30% of surface blocks are replaced. 15% of those become magma (4.5%
                        // overall) and the rest blackstone (25.5%).
                        if (random.nextFloat() < 0.3f) {
                            level.setBlock(mpos, random.nextFloat() < 0.15f
                                    ? Blocks.MAGMA_BLOCK.defaultBlockState()
                                    : Blocks.BLACKSTONE.defaultBlockState(),
                                    18);
                        }
                        // Fire goes on the air block above the surface, whether or not the surface
                        // was replaced.
                        if (random.nextFloat() < 0.06f) {
                            mpos.set(bx, y + 1, bz);
                            level.setBlock(mpos, Blocks.FIRE.defaultBlockState(), 18);
                        }
                        break;
                    }
                }
            }
        }

        // Impact crater
        private void processCraterChunk(int cx, int cz, BlockPos.MutableBlockPos mpos) {
            // Example: radius 100 gives crater radius 40 and maximum depth 25. At 20 blocks out,
            // edgeFactor is 0.5 and depth int(25×0.25) = 6, so dy runs 2 down to -5 and clears 8
            // blocks.
            double craterRadius = radius * 0.4;
            int craterMaxDepth = (int) (radius * 0.25);
            int craterR = (int) Math.ceil(craterRadius);

            int blockMinX = Math.max(cx << 4, centerPos.getX() - craterR);
            int blockMaxX = Math.min((cx << 4) + 15, centerPos.getX() + craterR);
            int blockMinZ = Math.max(cz << 4, centerPos.getZ() - craterR);
            int blockMaxZ = Math.min((cz << 4) + 15, centerPos.getZ() + craterR);

            for (int bx = blockMinX; bx <= blockMaxX; bx++) {
                for (int bz = blockMinZ; bz <= blockMaxZ; bz++) {
                    double hDist = Math.sqrt(
                            (double) (bx - centerPos.getX()) * (bx - centerPos.getX())
                            + (double) (bz - centerPos.getZ()) * (bz - centerPos.getZ()));
                    if (hDist > craterRadius) continue;

                    double edgeFactor = 1.0 - (hDist / craterRadius);
                    int depth = (int) (craterMaxDepth * edgeFactor * edgeFactor);

                    // Clearing starts 2 above the centre, so even at the rim (depth 0) the two
                    // blocks above centre height are removed.
                    for (int dy = 2; dy > -depth; dy--) {
                        int by = centerPos.getY() + dy;
                        // Positions outside the build height are skipped rather than clamped. The
                        // column is still cleared within the valid range.
                        if (by < level.getMinBuildHeight() || by > level.getMaxBuildHeight() - 1) continue;
                        mpos.set(bx, by, bz);
                        level.setBlock(mpos, Blocks.AIR.defaultBlockState(), 18);
                    }
                }
            }
        }

        /**
         * Empty once every queued chunk has been polled, including skipped unloaded ones.
         * onServerTick then drops the task.
         */
        boolean isDone() {
            return chunkQueue.isEmpty();
        }
    }
}
