// Stand-in for the host (Minecraft): a registry's type, named by its key.
package net.minecraft.core;

public interface Registry<T> {
}
