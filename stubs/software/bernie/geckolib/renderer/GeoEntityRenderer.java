// Stand-in for the host (GeckoLib): renders an entity by loading its model's geometry, texture and
// animation resources from the classpath; it fails loudly when one is missing. It draws nothing.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    public final Set<ResourceLocation> loadedResources = new LinkedHashSet<>();
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public void render(T entity, float partialTick) {
        for (ResourceLocation id : new ResourceLocation[]{model.getModelResource(entity),
                model.getTextureResource(entity), model.getAnimationResource(entity)}) {
            if (loadedResources.contains(id)) continue;
            try (InputStream in = GeoEntityRenderer.class.getResourceAsStream("/assets/" + id.namespace() + "/" + id.path())) {
                if (in == null || in.readAllBytes().length == 0) throw new IllegalStateException("Missing GeckoLib resource " + id);
                loadedResources.add(id);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
