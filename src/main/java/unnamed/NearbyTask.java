package unnamed;

import android.content.Context;

import com.calvolor.hunterlands.MapActivity;

import java.util.HashSet;

import org.json.JSONArray;

/**
 * Finds the borders within radiusKm of the point: the point lies inside them or near an edge. Their
 * ids are stored as nearby_ids, so the border layer marks them, and the camera then fits them.
 */
public final class NearbyTask implements Runnable {
    public final MapActivity activity;
    public final double lat;
    public final double lon;
    public final int radiusKm;

    public NearbyTask(MapActivity activity, double lat, double lon, int radiusKm) {
        this.activity = activity;
        this.lat = lat;
        this.lon = lon;
        this.radiusKm = radiusKm;
    }

    @Override
    public final void run() {
        double lat = this.lat, lon = this.lon;
        // Box around the point: 111.195 km per degree of latitude, that times cos(lat) for
        // longitude.
        double dLat = this.radiusKm / 111.195;
        double dLon = dLat / Math.cos(Math.toRadians(lat));
        // [minLat, minLon, maxLat, maxLon] of the found borders, starting at the point itself.
        double[] bounds = {lat, lon, lat, lon};
        HashSet<String> ids = new HashSet<>();
        for (Object item : BorderStore.getInstance(activity).queryBorders(new double[]{lat - dLat, lon - dLon, lat + dLat, lon + dLon})) {
            Border border = (Border) item;
            if (!border.contains(lat, lon) && GuardLocationListener.distanceTo(border, lat, lon) > this.radiusKm * 1000.0) {
                continue;
            }
            ids.add(border.id);
            for (int i = 0; i < border.lats.length; i++) {
                bounds[0] = Math.min(bounds[0], border.lats[i]);
                bounds[1] = Math.min(bounds[1], border.lons[i]);
                bounds[2] = Math.max(bounds[2], border.lats[i]);
                bounds[3] = Math.max(bounds[3], border.lons[i]);
            }
        }
        activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("nearby_ids", new JSONArray(ids).toString())
                .putFloat("nearby_lat", (float) lat)
                .putFloat("nearby_lon", (float) lon)
                .apply();
        activity.reloadMarkers();
        activity.runOnUiThread(new ZoomToBoundsRunnable(activity, ids, this.radiusKm, bounds, lat, lon));
    }
}
