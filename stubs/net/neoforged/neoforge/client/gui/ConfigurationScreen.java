// Stand-in for the host (NeoForge): the generic config screen of a mod; it keeps its container.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    public final ModContainer mod;

    /**
     * The parent screen is dropped here, whereas NeoForge's screen keeps it to return to.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this.mod = mod;
    }
}
