// Stand-in for the host (Minecraft): a GUI screen.
package net.minecraft.client.gui.screens;

public class Screen {
}
