// Stand-in for the host (Minecraft): the render system's projection matrix.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static Matrix4f projectionMatrix = new Matrix4f();

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }
    public static void setProjectionMatrix(Matrix4f matrix) { projectionMatrix = matrix; }
}
