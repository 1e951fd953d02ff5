// Stands in for MapLibre's GeoJsonSource: keeps the last GeoJSON it was given.
package org.maplibre.android.style.sources;

public class GeoJsonSource {
    public final String id;
    private String json;

    public GeoJsonSource(String id, String json) {
        this.id = id;
        this.json = json;
    }

    public void setGeoJson(String json) {
        this.json = json;
    }

    public String getGeoJson() {
        return json;
    }
}
