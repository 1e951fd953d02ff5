// Stand-in for the Material check box's animated-drawable binding: the button it tints for.
package unnamed;

public class AnimationTintBinding {
    public TintableButton host;
}
