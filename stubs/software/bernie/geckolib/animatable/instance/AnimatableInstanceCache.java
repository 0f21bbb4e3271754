// Stand-in for the host (GeckoLib): the animation state kept for one animatable.
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoEntity;

public class AnimatableInstanceCache {
    protected final GeoEntity animatable;

    public AnimatableInstanceCache(GeoEntity animatable) {
        this.animatable = animatable;
    }
}
