// Stand-in for the host (Minecraft): the type of a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
