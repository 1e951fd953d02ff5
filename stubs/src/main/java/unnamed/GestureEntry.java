// Stands in for a MapLibre gesture listener entry: target and whether it is disabled.
package unnamed;

public final class GestureEntry {
    public GestureTarget target;
    public boolean disabled;
}
