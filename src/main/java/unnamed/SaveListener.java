/*
 * Saves the settings screen on click. Three numeric fields are checked against their ranges, then
 * stored in the "settings" preferences together with the alarm type and two switches. After that
 * the SOS duty and border-guard services are started or stopped to match, and the screen closes. A
 * negative result from SettingsActivity.parseIntInRange marks a bad field, and the fields are
 * checked in the order radius, alarm distance, track step. When the guard is on but fine location
 * is not granted, closing waits for the permission answer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.calvolor.hunterlands.BorderGuardService;
import com.calvolor.hunterlands.R;
import com.calvolor.hunterlands.SettingsActivity;
import com.calvolor.hunterlands.SosService;

/**
 * Click handler chosen by kind. 4 saves the settings screen: each number must lie in its range,
 * otherwise a message names the field and nothing is stored.
 */
public final class SaveListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SaveListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity activity = (SettingsActivity) this.target;
        int radius = SettingsActivity.parseIntInRange(activity.searchRadiusInput, 1, 100);
        int alarmDistance = SettingsActivity.parseIntInRange(activity.alarmDistanceInput, 10, 5000);
        int minDistance = SettingsActivity.parseIntInRange(activity.minDistanceInput, 1, 500);
        // Only the first bad field is reported: with a radius of 150 and an alarm distance of 5,
        // only the radius message shows and nothing is stored.
        String error = radius < 0 ? "Радиус поиска — от 1 до 100 км"
                : alarmDistance < 0 ? "Расстояние сигнала — от 10 до 5000 м"
                : minDistance < 0 ? "Шаг записи трека — от 1 до 500 м" : null;
        if (error != null) {
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            return;
        }
        int checked = activity.alarmTypeGroup.getCheckedRadioButtonId();
        // With no button checked, getCheckedRadioButtonId gives -1, so the type falls through to
        // sound_vibrate.
        String alarmType = checked == R.id.alarm_sound ? "sound" : checked == R.id.alarm_vibrate ? "vibrate" : "sound_vibrate";
        boolean guard = activity.guardCheckBox.isChecked();
        boolean sosDuty = activity.sosDutyCheckBox.isChecked();
        activity.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putInt("search_radius_km", radius)
                .putInt("alarm_distance_m", alarmDistance)
                .putInt("track_min_dist_m", minDistance)
                .putString("alarm_type", alarmType)
                .putBoolean("guard_enabled", guard)
                .putBoolean("sos_duty", sosDuty)
                .apply();
        if (sosDuty) {
            SosService.startIfEnabled(activity);
        } else {
            activity.stopService(new Intent(activity, SosService.class));
        }
        if (!guard) {
            activity.stopService(new Intent(activity, BorderGuardService.class));
        } else if (TypeUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which starts the guard or turns it
            // off, and then closes the screen.
            TypeUtils.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
            // The values are already stored above; only saveAndFinish is skipped here.
            return;
        } else {
            BorderGuardService.startGuard(activity);
        }
        activity.saveAndFinish();
    }
}
