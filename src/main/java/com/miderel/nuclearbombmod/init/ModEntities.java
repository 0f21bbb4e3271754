/*
 * Registers one entity type, the nuclear bomb, under the "miderel" namespace through a deferred
 * register, so the type is built only when the entity registry event runs.
 */
package com.miderel.nuclearbombmod.init;

import com.miderel.nuclearbombmod.entity.MideRelEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "miderel");

    /**
     * The bomb's hitbox is 1.5 wide and 1.0 high, and clients track it up to 150 chunks away. An
     * update interval of 1 means its position is synced every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MideRelEntity>> NUCLEAR_BOMB =
            ENTITY_TYPES.register("nuclear_bomb", () ->
                    EntityType.Builder.of(MideRelEntity::new, MobCategory.MISC)
                            .sized(1.5f, 1.0f)
                            .clientTrackingRange(150)
                            .updateInterval(1)
                            .build("nuclear_bomb"));
}
