// Stand-in for the host (Minecraft): one flat world, stone below y 64 and air above, build height -64..319,
// with only the chunks near the origin loaded. Block changes, entities, sounds and particles are kept.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    /** Chunks -8..7 on both axes are loaded: blocks -128..127. */
    public static final int LOADED_CHUNKS = 8;
    public final RandomSource random = RandomSource.create();
    public final Map<Long, BlockState> changedBlocks;
    public final List<Entity> entities;
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public long gameTime;
    private final boolean clientSide;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide, Map<Long, BlockState> changedBlocks, List<Entity> entities) {
        this.clientSide = clientSide;
        this.changedBlocks = changedBlocks;
        this.entities = entities;
    }

    protected Level() {
        this(false, new HashMap<>(), new ArrayList<>());
    }

    public boolean isClientSide() { return clientSide; }
    public long getGameTime() { return gameTime; }
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public DamageSources damageSources() { return damageSources; }

    public boolean hasChunk(int x, int z) {
        return x >= -LOADED_CHUNKS && x < LOADED_CHUNKS && z >= -LOADED_CHUNKS && z < LOADED_CHUNKS;
    }

    /** A chunk that is not loaded would have to be loaded or generated: the stand-in refuses. */
    public BlockState getBlockState(BlockPos pos) {
        if (!hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) throw new IllegalStateException("Chunk not loaded at " + pos.getX() + ", " + pos.getZ());
        BlockState changed = changedBlocks.get(pos.asLong());
        if (changed != null) return changed;
        int y = pos.getY();
        return y >= getMinBuildHeight() && y < 64 ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    /**
     * Flags are ignored here: no neighbor updates or client sync, which Minecraft's flags control.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight() || getBlockState(pos) == state) return false;
        changedBlocks.put(pos.asLong(), state);
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        // The same entity can be added twice here; Minecraft refuses an entity whose UUID is
        // already present.
        return entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        }
        return found;
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Records the particle on the server side too, where Minecraft's level shows nothing.
        particles.add(particle);
    }
}
