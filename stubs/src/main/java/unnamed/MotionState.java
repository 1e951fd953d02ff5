// Stand-in for androidx.dynamicanimation DynamicAnimation.MassState: a value and its velocity.
package unnamed;

public class MotionState {
    public float value;
    public float velocity;
}
