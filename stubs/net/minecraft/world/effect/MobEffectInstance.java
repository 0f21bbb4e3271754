// Stand-in for the host (Minecraft): an effect on an entity, counting down its duration.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int amplifier;
    private int duration;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }

    /** One tick of the effect; false once it has run out. */
    public boolean tick(LivingEntity entity) {
        // A duration of -1 ends at once here, while Minecraft keeps such an effect as infinite.
        if (duration > 0) {
            MobEffect value = effect.value();
            boolean keep = !value.shouldApplyEffectTickThisTick(duration, amplifier) || value.applyEffectTick(entity, amplifier);
            duration = keep ? duration - 1 : 0;
        }
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect + " x" + (amplifier + 1) + ", " + duration + " ticks";
    }
}
