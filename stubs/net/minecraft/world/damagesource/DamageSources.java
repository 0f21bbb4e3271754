// Stand-in for the host (Minecraft): the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource explosion(Entity cause, Entity attacker) {
        return new DamageSource("explosion");
    }

    public DamageSource magic() {
        return new DamageSource("magic");
    }
}
