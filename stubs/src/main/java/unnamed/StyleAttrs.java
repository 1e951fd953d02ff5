// Stands in for MapLibre's R.styleable.maplibre_LocationComponent (37 attribute slots). The stand-in
// declares no location-component attributes, so every slot reads as absent and the caller's
// defaults apply.
package unnamed;

public final class StyleAttrs {
    public static final int[] locationComponent = new int[37];
}
