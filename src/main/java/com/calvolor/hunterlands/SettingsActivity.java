/*
 * Edits the app's "settings" preferences. onCreate fills each field with its stored value or a
 * default (search radius 10 km, alarm distance 100 m, minimum track distance 10 m, alarm type
 * sound_vibrate, guard off, SOS duty on), and saving is left to SaveListener. After a location
 * permission request, onRequestPermissionsResult starts the guard service if fine location is now
 * granted. Otherwise it turns guard_enabled off and shows a warning. In either case it then closes
 * through saveAndFinish.
 */
package com.calvolor.hunterlands;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import unnamed.AppCompatCheckBox;
import unnamed.SaveListener;
import unnamed.BaseActivity;
import unnamed.TypeUtils;

public class SettingsActivity extends BaseActivity {
    public EditText minDistanceInput;
    public RadioGroup alarmTypeGroup;
    public AppCompatCheckBox guardCheckBox;
    public AppCompatCheckBox sosDutyCheckBox;
    public EditText searchRadiusInput;
    public EditText alarmDistanceInput;

    // Returns the entered number if it lies within [min, max], otherwise -1.
    public static int parseIntInRange(EditText input, int min, int max) {
        try {
            // Surrounding spaces are trimmed, so " 25 " parses, while empty or non-numeric text
            // throws and yields -1. With a range of 1 to 100, an entry of 250 also yields -1.
            // Because -1 signals failure, a range that includes -1 cannot report that value.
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
        this.searchRadiusInput = this.findViewById(R.id.search_radius);
        this.alarmDistanceInput = this.findViewById(R.id.alarm_distance);
        this.minDistanceInput = this.findViewById(R.id.track_min_dist);
        this.alarmTypeGroup = this.findViewById(R.id.alarm_type);
        this.guardCheckBox = this.findViewById(R.id.guard);
        this.searchRadiusInput.setText(String.valueOf(this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getInt("search_radius_km", 10)));
        this.alarmDistanceInput.setText(String.valueOf(this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getInt("alarm_distance_m", 100)));
        this.minDistanceInput.setText(String.valueOf(this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getInt("track_min_dist_m", 10)));
        String alarmType = this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getString("alarm_type", "sound_vibrate");
        // "sound" selects alarm_sound, "vibrate" selects alarm_vibrate, and any other string, the
        // default included, selects alarm_sound_vibrate.
        this.alarmTypeGroup.check(!alarmType.equals("sound")
                ? !alarmType.equals("vibrate") ? R.id.alarm_sound_vibrate : R.id.alarm_vibrate
                : R.id.alarm_sound);
        this.guardCheckBox.setChecked(this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getBoolean("guard_enabled", false));
        this.sosDutyCheckBox = this.findViewById(R.id.sos_duty);
        this.sosDutyCheckBox.setChecked(this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getBoolean("sos_duty", true));
        this.findViewById(R.id.save).setOnClickListener(new SaveListener(4, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The current permission state is checked instead of grantResults, so the outcome does not
        // depend on requestCode or on the arrays' contents.
        if (TypeUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            BorderGuardService.startGuard(this);
        } else {
            // Clearing guard_enabled also stops BootReceiver and BorderGuardService.onStartCommand
            // from starting the guard later.
            this.getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("guard_enabled", false).apply();
            Toast.makeText(this, "Без доступа к местоположению контроль границ не работает", Toast.LENGTH_LONG).show();
        }

        // The screen closes with RESULT_OK and a saved message whichever way the permission
        // went.
        this.saveAndFinish();
    }

    public final void saveAndFinish() {
        Toast.makeText(this, "Сохранено", Toast.LENGTH_SHORT).show();
        this.setResult(RESULT_OK);
        this.finish();
    }
}
