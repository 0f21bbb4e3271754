// Stand-in for the host (Minecraft): the game window. With a display it is a hidden GLFW window with an
// OpenGL 3.2 core context current on this thread; without one there is no context.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class Window {
    private final int width, height;
    private final long handle;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        long window = 0;
        if (System.getenv("DISPLAY") != null && GLFW.glfwInit()) {
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
            GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
            GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
            window = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
            if (window != 0) {
                GLFW.glfwMakeContextCurrent(window);
                GL.createCapabilities();
            }
        }
        handle = window;
    }

    public boolean hasContext() { return handle != 0; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * GUI scale is fixed at 2 here, so the scaled size is half the window; in Minecraft it follows
     * the GUI scale setting.
     */
    public int getGuiScaledWidth() { return width / 2; }
    public int getGuiScaledHeight() { return height / 2; }
}
