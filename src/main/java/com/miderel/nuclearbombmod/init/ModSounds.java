/*
 * Registers three sound events under the "miderel" namespace through a deferred register. Each
 * event's location matches its registry name. The explosion and Geiger counter sounds use variable
 * range, so how far they carry grows with playback volume. The fuse sound uses a fixed range.
 */
package com.miderel.nuclearbombmod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The fuse sound's fixed range of 200 blocks holds whatever volume it is played at. A
 * variable-range sound played at volume 1.0 reaches the default 16 blocks.
 */
public class ModSounds {
    /**
     * Every event here is created only when the sound registry event fires, so the holders are
     * empty before that.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "miderel");

    // Nuclear explosion sound
    public static final DeferredHolder<SoundEvent, SoundEvent> NUCLEAR_EXPLOSION =
            SOUND_EVENTS.register("nuclear_explosion",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("miderel", "nuclear_explosion")
                    ));

    // Fuse ignition sound
    public static final DeferredHolder<SoundEvent, SoundEvent> BOMB_FUSE =
            SOUND_EVENTS.register("bomb_fuse",
                    () -> SoundEvent.createFixedRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("miderel", "bomb_fuse"),
                            200.0f
                    ));

    // Radiation sound (Geiger counter)
    public static final DeferredHolder<SoundEvent, SoundEvent> GEIGER_COUNTER =
            SOUND_EVENTS.register("geiger_counter",
                    () -> SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath("miderel", "geiger_counter")
                    ));
}
