// Stand-in for the host (Minecraft): the client's view of the server level: same blocks, entities and time.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        // Shares the server's block map and entity list, not network-synced copies as in
        // Minecraft.
        super(true, server.changedBlocks, server.entities);
        this.server = server;
    }

    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }

    @Override
    public long getGameTime() {
        return server.getGameTime();
    }
}
