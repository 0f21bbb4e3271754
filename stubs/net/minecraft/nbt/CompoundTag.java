// Stand-in for the host (Minecraft): saved entity data.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    /**
     * A value of another type throws ClassCastException here; Minecraft's tag returns the default.
     */
    public int getInt(String key) { return (Integer) values.getOrDefault(key, 0); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public boolean getBoolean(String key) { return (Boolean) values.getOrDefault(key, false); }
}
