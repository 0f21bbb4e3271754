// Stand-in for the host (Minecraft): the client, with its level, player, window and main render target.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

import org.joml.Matrix4f;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    /**
     * The window size is fixed here, while the real client's window can be resized.
     */
    private final Window window = new Window(854, 480);
    private final RenderTarget mainRenderTarget = new RenderTarget(window);

    public Minecraft() {
        instance = this;
        RenderSystem.setProjectionMatrix(new Matrix4f().perspective((float) Math.toRadians(70.0),
                (float) window.getWidth() / window.getHeight(), 0.05F, 1024.0F));
    }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
}
