/*
 * A harmful effect whose tick logic runs only when the remaining duration is a multiple of
 * INTERVAL. Each such tick deals magic damage and plays the Geiger sound.
 */
package com.miderel.nuclearbombmod.effect;

import com.miderel.nuclearbombmod.init.ModSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Once every {@value INTERVAL} ticks the bearer takes 1 + amplifier damage and the Geiger counter
 * clicks at it.
 */
public class RadiationEffect extends MobEffect {
    private static final int INTERVAL = 20;

    public RadiationEffect() {
        super(MobEffectCategory.HARMFUL, 0x4CFF00);
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // For example, amplifier 1 for 60 ticks lands three hits of 2, taking health from 20 to
        // 14, which RadiationTest checks.
        return duration % INTERVAL == 0;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        entity.hurt(entity.damageSources().magic(), 1.0F + amplifier);
        // A null player makes the sound play for every nearby player, including a bearer that is a
        // player.
        entity.level().playSound(null, entity.getX(), entity.getY(), entity.getZ(),
                ModSounds.GEIGER_COUNTER.get(), SoundSource.HOSTILE, 0.8F, 1.0F);
        // Returning true keeps the effect active until its duration runs out.
        return true;
    }
}
