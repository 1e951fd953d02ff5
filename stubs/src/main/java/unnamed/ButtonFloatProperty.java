// Stand-in for androidx.dynamicanimation FloatPropertyCompat over Material's button, the base of
// its corner-radius property.
package unnamed;

public abstract class ButtonFloatProperty {
    public abstract void setCornerRadius(ButtonTarget target, float value);

    public abstract float getCornerRadius(ButtonTarget target);
}
