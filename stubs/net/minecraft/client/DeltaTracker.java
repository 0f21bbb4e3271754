// Stand-in for the host (Minecraft): frame timing, handed to GUI layers.
package net.minecraft.client;

/**
 * Unlike Minecraft's, it has no timing methods.
 */
public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() { };
}
