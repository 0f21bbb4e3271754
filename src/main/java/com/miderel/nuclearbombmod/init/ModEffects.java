/*
 * Registers the mod's radiation mob effect under the "miderel" namespace through a deferred
 * register, so the effect object is created only when the game's registry event runs.
 */
package com.miderel.nuclearbombmod.init;

import com.miderel.nuclearbombmod.effect.RadiationEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "miderel");

    /**
     * The effect is built lazily from its constructor; RADIATION holds no value until registration
     * has run, so it must not be read earlier.
     */
    public static final DeferredHolder<MobEffect, RadiationEffect> RADIATION =
            MOB_EFFECTS.register("radiation", RadiationEffect::new);
}
