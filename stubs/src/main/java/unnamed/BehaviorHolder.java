// Stand-in for Material BottomSheetBehavior's insets listener state: the behavior and whether it
// takes the gesture insets.
package unnamed;

public class BehaviorHolder {
    public Object behavior;
    public boolean handleGestureInsets;
}
