// Stands in for MapLibre's MapLibreAnimator.AnimationsValueChangeListener.
package unnamed;

public interface ValueListener {
    void accept(Object value);
}
