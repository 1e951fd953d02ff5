package com.calvolor.hunterlands;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import unnamed.SaveListener;
import unnamed.ge0;
import unnamed.BaseActivity;
import unnamed.TypeUtils;

public class SettingsActivity extends BaseActivity {
    public EditText minDistanceInput;
    public RadioGroup alarmTypeGroup;
    public ge0 guardCheckBox;
    public ge0 sosDutyCheckBox;
    public EditText searchRadiusInput;
    public EditText alarmDistanceInput;

    // Returns the entered number if it lies within [min, max], otherwise -1.
    public static int parseIntInRange(EditText input, int min, int max) {
        // Surrounding whitespace is ignored. Empty or non-numeric text also yields -1, so a valid
        // range must not include -1.
        try {
            int value = Integer.parseInt(input.getText().toString().trim());
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException e) {
        }

        return -1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_settings);
        this.searchRadiusInput = (EditText)this.findViewById(R.id.search_radius);
        this.alarmDistanceInput = (EditText)this.findViewById(R.id.alarm_distance);
        this.minDistanceInput = (EditText)this.findViewById(R.id.track_min_dist);
        this.alarmTypeGroup = (RadioGroup)this.findViewById(R.id.alarm_type);
        this.guardCheckBox = (ge0)this.findViewById(R.id.guard);
        // Defaults shown are 10 km, 100 m and 10 m. BorderGuardService also falls back to 100 for
        // alarm_distance_m.
        this.searchRadiusInput.setText(String.valueOf(this.getApplicationContext().getSharedPreferences("settings", 0).getInt("search_radius_km", 10)));
        this.alarmDistanceInput.setText(String.valueOf(this.getApplicationContext().getSharedPreferences("settings", 0).getInt("alarm_distance_m", 100)));
        this.minDistanceInput.setText(String.valueOf(this.getApplicationContext().getSharedPreferences("settings", 0).getInt("track_min_dist_m", 10)));
        RadioGroup group = this.alarmTypeGroup;
        String alarmType = this.getApplicationContext().getSharedPreferences("settings", 0).getString("alarm_type", "sound_vibrate");
        // Any stored value other than sound or vibrate, including the default, selects the
        // sound_vibrate option.
        group.check(!alarmType.equals("sound")
                ? !alarmType.equals("vibrate") ? R.id.alarm_sound_vibrate : R.id.alarm_vibrate
                : R.id.alarm_sound);
        this.guardCheckBox.setChecked(this.getApplicationContext().getSharedPreferences("settings", 0).getBoolean("guard_enabled", false));
        this.sosDutyCheckBox = (ge0)this.findViewById(R.id.sos_duty);
        this.sosDutyCheckBox.setChecked(this.getApplicationContext().getSharedPreferences("settings", 0).getBoolean("sos_duty", true));
        this.findViewById(R.id.save).setOnClickListener(new SaveListener(4, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome is decided by checking the permission again, not by requestCode or
        // grantResults. A denial switches guard_enabled back off.
        if (TypeUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            BorderGuardService.startGuard(this);
        } else {
            this.getApplicationContext().getSharedPreferences("settings", 0).edit().putBoolean("guard_enabled", false).apply();
            Toast.makeText(this, "Без доступа к местоположению контроль границ не работает", 1).show();
        }

        // The screen closes with RESULT_OK (-1) and a saved message whichever way the permission
        // went.
        this.saveAndFinish();
    }

    public final void saveAndFinish() {
        Toast.makeText(this, "Сохранено", 0).show();
        this.setResult(-1);
        this.finish();
    }
}
