// Stand-in for the host (FML): something a mod hands to the loader through its container.
package net.neoforged.fml;

public interface IExtensionPoint {
}
