/*
 * Checks what loading the mod produces: every deferred register is filled, the bomb renderer and
 * the flash GUI layer are bound, the client prints its start-up line to standard error, and the
 * config factory builds a ConfigurationScreen for the mod id. Standard error is redirected to
 * memory only while the game loads. It is restored in finally, so a failed load does not leave
 * later output captured.
 */
package com.miderel.nuclearbombmod;

import static org.junit.jupiter.api.Assertions.*;

import com.miderel.nuclearbombmod.client.renderer.MideRelRenderer;
import com.miderel.nuclearbombmod.init.ModEffects;
import com.miderel.nuclearbombmod.init.ModEntities;
import com.miderel.nuclearbombmod.init.ModItems;
import com.miderel.nuclearbombmod.init.ModSounds;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.StandInGame;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loadingRegistersWhatTheModDeclaresAndItsConfigButtonOpensTheScreen() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        StandInGame game;
        try {
            game = Play.load();
        } finally {
            System.setErr(err);
        }
        // The whole captured log is the failure message, so a failure shows what was printed
        // instead.
        assertTrue(log.toString().contains("Nuclear Bomb client initialized"), log.toString());

        for (DeferredRegister<?> register : List.of(ModItems.ITEMS, ModEntities.ENTITY_TYPES, ModSounds.SOUND_EVENTS, ModEffects.MOB_EFFECTS)) {
            // An empty register would pass the loop below without checking anything, so emptiness
            // is tested first.
            assertFalse(register.getEntries().isEmpty());
            register.getEntries().forEach(holder -> assertNotNull(holder.get(), holder.toString()));
        }
        assertInstanceOf(MideRelRenderer.class, game.renderers.get(ModEntities.NUCLEAR_BOMB.get()));
        assertTrue(game.guiLayers.containsKey(ResourceLocation.fromNamespaceAndPath("miderel", "nuclear_flash")));

        var screen = game.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(game.container, null);
        assertEquals("miderel", assertInstanceOf(ConfigurationScreen.class, screen).mod.getModId());
    }
}
