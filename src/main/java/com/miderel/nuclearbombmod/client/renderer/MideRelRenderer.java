package com.miderel.nuclearbombmod.client.renderer;

import com.miderel.nuclearbombmod.client.model.MideRelModel;
import com.miderel.nuclearbombmod.entity.MideRelEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the bomb entity through GeckoLib using the shared MideRelModel resources.
 */
public class MideRelRenderer extends GeoEntityRenderer<MideRelEntity> {

    public MideRelRenderer(EntityRendererProvider.Context context) {
        super(context, new MideRelModel());
    }
}
