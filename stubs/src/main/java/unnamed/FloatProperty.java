// Stand-in for androidx.dynamicanimation FloatPropertyCompat.
package unnamed;

public abstract class FloatProperty {
    public abstract void setValue(PropertyTarget target, float value);

    public abstract float getValue(PropertyTarget target);
}
