// Stand-in for the host (Minecraft): the main framebuffer, a colour texture and a real depth texture.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.Window;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;

public class RenderTarget {
    private final Window window;
    private int frameBufferId, depthTextureId;

    public RenderTarget(Window window) {
        this.window = window;
        // Without a GL context this stub builds no textures or framebuffer, and both ids stay 0.
        if (!window.hasContext()) return;
        int color = texture(GL11.GL_RGBA8, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE);
        depthTextureId = texture(GL14.GL_DEPTH_COMPONENT24, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT);
        frameBufferId = GL30.glGenFramebuffers();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, frameBufferId);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, color, 0);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D, depthTextureId, 0);
    }

    private int texture(int internalFormat, int format, int type) {
        int id = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, internalFormat, window.getWidth(), window.getHeight(), 0, format, type, (ByteBuffer) null);
        return id;
    }

    public int getDepthTextureId() { return depthTextureId; }

    /** Binds the target for the frame and clears it to the sky colour and the far depth. */
    public void clear() {
        if (!window.hasContext()) return;
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, frameBufferId);
        GL11.glViewport(0, 0, window.getWidth(), window.getHeight());
        // The sky colour is fixed here, while the real target clears to whatever colour
        // setClearColor last set.
        GL11.glClearColor(0.47F, 0.65F, 1.0F, 1.0F);
        GL11.glDepthMask(true);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
    }
}
