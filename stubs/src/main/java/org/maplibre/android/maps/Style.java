// Stands in for MapLibre's Style: built from the app's Style.Builder, it keeps its sources by id,
// each with the last GeoJSON it was given.
package org.maplibre.android.maps;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.maplibre.android.style.sources.GeoJsonSource;

public final class Style {
    public boolean fullyLoaded;
    private final String uri;
    private final LinkedHashMap<String, GeoJsonSource> sources = new LinkedHashMap<>();

    public Style(Builder builder) {
        this.uri = builder.uri;
        for (GeoJsonSource source : builder.sources) {
            addSource(source);
        }
    }

    public GeoJsonSource getSource(String id) {
        return sources.get(id);
    }

    public String getUri() {
        return uri;
    }

    public void addSource(GeoJsonSource source) {
        sources.put(source.id, source);
    }

    /** Stands in for Style.Builder. */
    public static class Builder {
        public String uri;
        public final ArrayList<GeoJsonSource> sources = new ArrayList<>();

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder withSource(GeoJsonSource source) {
            sources.add(source);
            return this;
        }
    }

    /** Stands in for Style.OnStyleLoaded. */
    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
