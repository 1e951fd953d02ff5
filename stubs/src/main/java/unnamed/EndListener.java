// Stand-in for androidx.dynamicanimation DynamicAnimation.OnAnimationEndListener (type only).
package unnamed;

public interface EndListener {
}
