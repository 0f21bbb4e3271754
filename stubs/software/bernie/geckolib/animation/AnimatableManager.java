// Stand-in for the host (GeckoLib): holds an animatable's animation controllers.
package software.bernie.geckolib.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
    }
}
