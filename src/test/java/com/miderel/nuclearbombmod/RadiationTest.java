/*
 * Two checks. A radiation effect of amplifier 1 lasting 60 ticks lands three hits with one Geiger
 * click each, then ends. Every registered sound needs an entry in sounds.json that names its own
 * file, and that file must exist.
 */
package com.miderel.nuclearbombmod;

import static org.junit.jupiter.api.Assertions.*;

import com.miderel.nuclearbombmod.init.ModEffects;
import com.miderel.nuclearbombmod.init.ModSounds;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Pattern;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.loading.StandInGame;

import org.junit.jupiter.api.Test;

class RadiationTest {
    @Test
    void radiationHurtsItsBearerWithGeigerClicksUntilItRunsOut() throws Exception {
        StandInGame game = Play.load();
        LivingEntity mob = Play.mob(game, 10, 64, 10);
        mob.addEffect(new MobEffectInstance(ModEffects.RADIATION, 60, 1));
        game.tick(60);
        // 60 ticks at one hit per 20 gives three hits of 1 + 1 = 2, so health falls from 20 to 14.
        assertEquals(20.0F - 3 * 2.0F, mob.getHealth());
        assertEquals(3, Collections.frequency(game.level.sounds, ModSounds.GEIGER_COUNTER.get()));
        assertTrue(mob.getActiveEffects().isEmpty());
        game.tick(60);
        // Once the effect has ended, another 60 ticks leave health at 14.
        assertEquals(14.0F, mob.getHealth());
    }

    @Test
    void everySoundStandsInSoundsJsonWithItsFile() throws Exception {
        String json;
        try (InputStream in = getClass().getResourceAsStream("/assets/miderel/sounds.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (var holder : ModSounds.SOUND_EVENTS.getEntries()) {
            String name = holder.getId().path();
            // The pattern requires the sound's key followed by an object containing miderel:name
            // with no closing brace in between. The file reference must therefore sit inside that
            // sound's own entry.
            assertTrue(Pattern.compile("\"" + name + "\"\\s*:\\s*\\{[^}]*\"miderel:" + name + "\"").matcher(json).find(), name);
            // Each sound also needs its .ogg file under assets/miderel/sounds on the classpath.
            assertNotNull(getClass().getResource("/assets/miderel/sounds/" + name + ".ogg"), name);
        }
    }
}
