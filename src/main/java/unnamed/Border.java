package unnamed;

/**
 * A border polygon read from the borders table: its id, type, name and the ring of points as
 * parallel latitude and longitude arrays.
 */
public final class Border {
    public final String id;
    public final int type;
    public final String name;
    public final double[] lats;
    public final double[] lons;

    public Border(String id, int type, String name, double[] lats, double[] lons) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.lats = lats;
        this.lons = lons;
    }

    /** Ray casting: a point inside the ring crosses its edges an odd number of times. */
    public boolean contains(double lat, double lon) {
        boolean inside = false;
        for (int i = 0, j = lats.length - 1; i < lats.length; j = i++) {
            if ((lats[i] > lat) != (lats[j] > lat)
                    && lon < (lons[j] - lons[i]) * (lat - lats[i]) / (lats[j] - lats[i]) + lons[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
