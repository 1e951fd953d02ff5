package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import com.calvolor.hunterlands.MapActivity;

/**
 * Shows the team spinner only while "team" visibility is selected. Otherwise it is set to GONE,
 * so it takes no layout space.
 */
public final class TeamVisibilityListener implements RadioGroup.OnCheckedChangeListener {
    public final OptionHolder holder;

    public TeamVisibilityListener(OptionHolder holder) {
        this.holder = holder;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        holder.spinner.setVisibility("team".equals(MapActivity.getCheckedTag(holder.radioGroup)) ? View.VISIBLE : View.GONE);
    }
}
