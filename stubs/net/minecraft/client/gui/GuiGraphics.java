// Stand-in for the host (Minecraft): GUI drawing; the frame's fills are recorded as {x1, y1, x2, y2, argb}.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<int[]> fills = new ArrayList<>();

    /**
     * Records the rectangle instead of drawing it.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new int[]{x1, y1, x2, y2, color});
    }
}
