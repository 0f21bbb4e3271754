// Stand-in for the host (Minecraft): the camera at an eye position, turned by yaw and pitch in degrees.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private final Vec3 position;
    private final Quaternionf rotation;

    public Camera(Vec3 position, float yaw, float pitch) {
        this.position = position;
        this.rotation = new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) -Math.toRadians(pitch), 0.0F);
    }

    public Vec3 getPosition() { return position; }
    public Quaternionf rotation() { return rotation; }
}
