/*
 * Pushes six prebuilt GeoJSON strings into the map's sources through activity.updateSource, in a
 * fixed order from SOS to selected tracks. Each field is paired with a fixed index of
 * OptionHolder.SOURCES. The constructor takes its arguments in that same order, so swapping two of
 * them would draw one layer's data into another's source.
 */
package unnamed;

import com.calvolor.hunterlands.MapActivity;

/**
 * Hands the six GeoJSON collections built by MapActionTask 1 to their map sources. The source ids
 * are the ones OptionHolder(11) declares.
 */
public final class MapUpdateTask implements Runnable {
    public final MapActivity activity;
    public final String sos;
    public final String borders;
    public final String objects;
    public final String tracks;
    public final String ownTrack;
    public final String selectedTracks;

    public MapUpdateTask(MapActivity activity, String sos, String borders, String objects, String tracks, String ownTrack, String selectedTracks) {
        this.activity = activity;
        this.sos = sos;
        this.borders = borders;
        this.objects = objects;
        this.tracks = tracks;
        this.ownTrack = ownTrack;
        this.selectedTracks = selectedTracks;
    }

    @Override
    public final void run() {
        // Index 0 to 5 must stay aligned with the field passed on each line.
        activity.updateSource(OptionHolder.SOURCES[0], this.sos);
        activity.updateSource(OptionHolder.SOURCES[1], this.borders);
        activity.updateSource(OptionHolder.SOURCES[2], this.objects);
        activity.updateSource(OptionHolder.SOURCES[3], this.tracks);
        activity.updateSource(OptionHolder.SOURCES[4], this.ownTrack);
        activity.updateSource(OptionHolder.SOURCES[5], this.selectedTracks);
    }
}
