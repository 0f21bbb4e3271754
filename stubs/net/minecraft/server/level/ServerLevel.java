// Stand-in for the host (Minecraft): the server's side of the one world.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        particles.add(particle);
        // Returns count; Minecraft returns how many players were sent the particles.
        return count;
    }
}
