/*
 * Supplies GeckoLib with one fixed geometry, texture and animation file in the miderel namespace,
 * so every bomb entity uses the same resources.
 */
package com.miderel.nuclearbombmod.client.model;

import com.miderel.nuclearbombmod.entity.MideRelEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MideRelModel extends GeoModel<MideRelEntity> {

    /**
     * Each path resolves inside the mod's assets folder; each getter below ignores its entity
     * argument and returns one of these constants.
     */
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath("miderel", "geo/nuclear_bomb.geo.json");

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("miderel", "textures/entity/nuclear_bomb.png");

    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath("miderel", "animations/nuclear_bomb.animation.json");

    @Override
    public ResourceLocation getModelResource(MideRelEntity entity) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(MideRelEntity entity) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(MideRelEntity entity) {
        return ANIMATION;
    }
}
