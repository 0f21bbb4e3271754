/*
 * A bomb entity whose countdown lives in two synced data slots, so client copies see the fuse and
 * armed flag the server sets. arm resets the fuse and plays the fuse sound. After that, tick
 * lowers the fuse by one every tick on both sides; once it reaches zero on the server, the bomb is
 * removed and its position is passed to NuclearExplosionHandler.detonate with power 100. Save data
 * stores the same two values, so a reloaded bomb resumes its countdown.
 */
package com.miderel.nuclearbombmod.entity;

import com.miderel.nuclearbombmod.explosion.NuclearExplosionHandler;
import com.miderel.nuclearbombmod.init.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The placed bomb. Fuse and armed state are synced, so the client overlay can start the flash in
 * the last ticks of the fuse. Only the server detonates it.
 */
public class MideRelEntity extends Entity implements GeoEntity {
    private static final EntityDataAccessor<Integer> FUSE =
            SynchedEntityData.defineId(MideRelEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> ARMED =
            SynchedEntityData.defineId(MideRelEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * 200 ticks is ten seconds at the standard 20 ticks per second.
     */
    private static final int FUSE_TICKS = 200;

    /**
     * GeckoLib's per-entity animation cache, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public MideRelEntity(EntityType<? extends MideRelEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // A new or unarmed bomb reports a full fuse of 200, and ticks leave it unchanged.
        builder.define(FUSE, FUSE_TICKS);
        builder.define(ARMED, false);
    }

    public int getFuse() {
        return entityData.get(FUSE);
    }

    public boolean isArmed() {
        return entityData.get(ARMED);
    }

    /**
     * Starts the fuse. Arming an armed bomb restarts it.
     */
    public void arm() {
        entityData.set(ARMED, true);
        // The fuse is reset after the flag is set, so arming an armed bomb gives it 200 ticks
        // again. Volume 4 lets the sound be heard out to about 64 blocks instead of the usual 16.
        entityData.set(FUSE, FUSE_TICKS);
        level().playSound(null, getX(), getY(), getZ(), ModSounds.BOMB_FUSE.get(), SoundSource.BLOCKS, 4.0F, 1.0F);
    }

    @Override
    public void tick() {
        super.tick();
        if (!isArmed()) return;

        // Clients also lower the fuse, so their value tracks the server's between syncs. Armed at
        // 200, the fuse reads 1 after 199 ticks and 0 on the 200th, when the bomb goes off.
        int fuse = getFuse() - 1;
        entityData.set(FUSE, fuse);
        // Using <= rather than == also sets off a bomb loaded with a fuse of zero or less. discard
        // comes first, so the bomb is removed and never ticks again, whatever detonate does.
        if (fuse <= 0 && !level().isClientSide()) {
            discard();
            NuclearExplosionHandler.detonate(level(), position(), 100.0F);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Missing keys read as 0 and false. A tag without them therefore loads an unarmed bomb
        // with fuse 0, which stays harmless because arm resets the fuse.
        entityData.set(FUSE, tag.getInt("Fuse"));
        entityData.set(ARMED, tag.getBoolean("Armed"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Fuse", getFuse());
        tag.putBoolean("Armed", isArmed());
    }

    /**
     * No controllers are registered, so GeckoLib has no animation to play for this entity.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
