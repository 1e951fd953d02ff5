package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.maplibre.android.maps.Style;
import org.maplibre.android.style.sources.GeoJsonSource;

/**
 * Options handed to a map call or a dialog, chosen by kind. 11 is the map style the map screen
 * loads: the base map and one GeoJSON source per app layer (ids in SOURCES, filled by
 * MapUpdateTask). 0 is the track visibility chooser of the "Запись трека" form: visibility radio
 * buttons plus the team list, shown only for "team".
 */
public final class OptionHolder extends Style.Builder {
    /** sos, borders, objects, tracks, own current track, selected own tracks. */
    public static final String[] SOURCES = {"sos", "borders", "objects", "tracks", "own_track", "selected_tracks"};
    public final int kind;
    public RadioGroup radioGroup;
    public Spinner spinner;
    public JSONArray teams;

    public OptionHolder(int kind) {
        this.kind = kind;
        fromUri("https://demotiles.maplibre.org/style.json");
        for (String id : SOURCES) {
            withSource(new GeoJsonSource(id, "{\"type\":\"FeatureCollection\",\"features\":[]}"));
        }
    }

    public OptionHolder(MapActivity activity, LinearLayout layout) {
        this.kind = 0;
        layout.addView(activity.createTextView("Кто увидит трек"));
        this.radioGroup = activity.addRadioGroup(layout, MapActivity.visibilityValues, MapActivity.visibilityLabels);
        this.teams = ObjectHolder.parseArray(((SharedPreferences) ObjectHolder.getInstance(activity).target).getString("teams", "[]"));
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < this.teams.length(); i++) {
            names.add(this.teams.optJSONObject(i).optString("name"));
        }
        this.spinner = new Spinner(activity);
        this.spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        this.spinner.setVisibility(View.GONE);
        layout.addView(this.spinner);
        this.radioGroup.setOnCheckedChangeListener(new TeamVisibilityListener(this));
    }

    /** The team picked for "team" visibility; null for the other choices or without teams. */
    public Long selectedTeamId() {
        int position = this.spinner.getSelectedItemPosition();
        if (!"team".equals(MapActivity.getCheckedTag(this.radioGroup)) || position < 0 || position >= this.teams.length()) {
            return null;
        }
        return this.teams.optJSONObject(position).optLong("id");
    }
}
