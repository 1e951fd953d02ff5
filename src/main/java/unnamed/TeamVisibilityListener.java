package unnamed;

import android.widget.RadioGroup;
import android.widget.Spinner;

import com.calvolor.hunterlands.MapActivity;

/**
 * Shows the team spinner only while "team" visibility is selected. Otherwise it is set to GONE
 * (8), so it takes no layout space.
 */
public final class TeamVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    public final OptionHolder holder;

    public TeamVisibilityListener(OptionHolder changeSet) {
        this.holder = changeSet;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        OptionHolder changeSet = this.holder;
        ((Spinner) changeSet.spinner).setVisibility("team".equals(MapActivity.getCheckedTag((RadioGroup) changeSet.radioGroup)) ? 0 : 8);
    }
}
