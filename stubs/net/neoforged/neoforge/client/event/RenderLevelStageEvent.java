// Stand-in for the host (NeoForge): posted at each stage of drawing the level.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, Camera camera) {
        this.stage = stage;
        this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public Camera getCamera() { return camera; }

    /**
     * Only this stage is posted here, whereas NeoForge posts many stages each frame.
     */
    public enum Stage {
        AFTER_TRANSLUCENT_BLOCKS
    }
}
