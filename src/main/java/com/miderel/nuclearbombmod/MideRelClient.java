/*
 * Client-only mod entry point that wires the nuclear bomb's visuals into the game. The constructor
 * registers the config screen factory and subscribes the flash overlay and volumetric renderer to
 * the game event bus. The static handlers, found through the subscriber annotation, log setup,
 * bind the bomb entity type to its renderer, and add the flash as a GUI layer.
 */
package com.miderel.nuclearbombmod;

import com.miderel.nuclearbombmod.client.NuclearFlashOverlay;
import com.miderel.nuclearbombmod.client.render.NuclearVolumetricRenderer;
import com.miderel.nuclearbombmod.client.renderer.MideRelRenderer;
import com.miderel.nuclearbombmod.init.ModEntities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "miderel", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "miderel", value = Dist.CLIENT)
public class MideRelClient {
    public MideRelClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // Registering a class rather than an instance subscribes only its static @SubscribeEvent
        // methods, so the handlers in these two classes must stay static.
        NeoForge.EVENT_BUS.register(NuclearFlashOverlay.class);
        NeoForge.EVENT_BUS.register(NuclearVolumetricRenderer.class);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        MideRel.LOGGER.info("Nuclear Bomb client initialized");
    }

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The entity type comes from a deferred registry holder, so get() is only valid once
        // registration has finished, as it has by the time this event fires.
        event.registerEntityRenderer(ModEntities.NUCLEAR_BOMB.get(), MideRelRenderer::new);
    }

    @SubscribeEvent
    static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // registerAboveAll draws this layer after every other HUD layer, so the flash colours
        // cover the hotbar and other HUD elements too.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("miderel", "nuclear_flash"),
                NuclearFlashOverlay::renderFlash
        );
    }

}
