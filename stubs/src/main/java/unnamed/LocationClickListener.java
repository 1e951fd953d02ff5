// Stands in for MapLibre's OnLocationClickListener, the type of LocationListener2.clickListeners.
package unnamed;

public interface LocationClickListener {
    void onLocationComponentClick();
}
