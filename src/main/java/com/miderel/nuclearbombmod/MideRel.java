/*
 * The loader constructs this common entry point with the mod's event bus. The four deferred
 * registers must be attached here, before registry events fire, or their holders are never filled.
 * The handler is registered on the game bus as a class, so its static event methods are the ones
 * that receive events.
 */
package com.miderel.nuclearbombmod;

import com.miderel.nuclearbombmod.explosion.NuclearExplosionHandler;
import com.miderel.nuclearbombmod.init.ModEffects;
import com.miderel.nuclearbombmod.init.ModEntities;
import com.miderel.nuclearbombmod.init.ModItems;
import com.miderel.nuclearbombmod.init.ModSounds;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point: adds the registers to the mod event bus and the explosion handler, whose
 * server tick breaks the queued blocks, to the game bus.
 */
@Mod("miderel")
public class MideRel {
    public static final Logger LOGGER = LoggerFactory.getLogger("miderel");

    public MideRel(IEventBus modBus, ModContainer container) {
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        ModEffects.MOB_EFFECTS.register(modBus);
        // Registering by class means only static subscriber methods of the handler are called.
        NeoForge.EVENT_BUS.register(NuclearExplosionHandler.class);
    }
}
