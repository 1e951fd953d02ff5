/*
 * Robolectric tests of the settings screen check the defaults the form shows, the range checks on
 * save and the values shown again when the screen is reopened. They also check how saving with the
 * guard ticked asks for location permission and starts or stops the services. Each check builds a
 * fresh activity and reads back what was stored through settings().
 */
package com.calvolor.hunterlands;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/// J4: the settings screen.
public class SettingsJobsTest extends AppTestBase {

    @Test
    public void defaultsShowAndSaveStoresWithGuardDenied() {
        // The defaults are a 10 km search radius, a 100 m alarm distance, a 10 m track step, sound
        // plus vibration, the guard off and SOS duty on.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("10", screen.searchRadiusInput.getText().toString());
        assertEquals("100", screen.alarmDistanceInput.getText().toString());
        assertEquals("10", screen.minDistanceInput.getText().toString());
        assertEquals(R.id.alarm_sound_vibrate, screen.alarmTypeGroup.getCheckedRadioButtonId());
        assertFalse(screen.guardCheckBox.isChecked());
        assertTrue(screen.sosDutyCheckBox.isChecked());

        screen.searchRadiusInput.setText("25");
        screen.alarmDistanceInput.setText("300");
        screen.minDistanceInput.setText("5");
        screen.alarmTypeGroup.check(R.id.alarm_vibrate);
        screen.sosDutyCheckBox.setChecked(false);
        screen.guardCheckBox.setChecked(true);
        // Saving with the guard ticked and no location permission asks for ACCESS_FINE_LOCATION.
        // guard_enabled is already stored as true, and the screen stays open until the answer
        // arrives.
        screen.findViewById(R.id.save).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(settings().getBoolean("guard_enabled", false));
        assertFalse(screen.isFinishing());
        // A denial turns guard_enabled back to false. The screen then finishes with RESULT_OK,
        // shows a toast and starts no service.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(settings().getBoolean("guard_enabled", true));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(ShadowToast.showedToast("Без доступа к местоположению контроль границ не работает"));
        assertNull(shadowOf(app).getNextStartedService());

        // The reopened screen shows the saved values. The guard box is unticked because the denial
        // cleared the flag.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("25", again.searchRadiusInput.getText().toString());
        assertEquals("300", again.alarmDistanceInput.getText().toString());
        assertEquals("5", again.minDistanceInput.getText().toString());
        assertEquals(R.id.alarm_vibrate, again.alarmTypeGroup.getCheckedRadioButtonId());
        assertFalse(again.guardCheckBox.isChecked());
        assertFalse(again.sosDutyCheckBox.isChecked());
        assertEquals("vibrate", settings().getString("alarm_type", null));
    }

    @Test
    public void outOfRangeNumbersAreRefused() {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each case gives the radius, alarm distance and track step, then the expected toast. Each
        // case breaks one range: 1 to 100 km, 10 to 5000 m and 1 to 500 m. An empty track step is
        // refused as well.
        String[][] cases = {{"0", "100", "10", "Радиус поиска — от 1 до 100 км"},
                {"10", "5001", "10", "Расстояние сигнала — от 10 до 5000 м"}, {"10", "100", "", "Шаг записи трека — от 1 до 500 м"}};
        for (String[] c : cases) {
            screen.searchRadiusInput.setText(c[0]);
            screen.alarmDistanceInput.setText(c[1]);
            screen.minDistanceInput.setText(c[2]);
            screen.findViewById(R.id.save).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            // Even when the radius itself is valid, nothing is stored, so a refused save writes no
            // field at all.
            assertFalse(settings().contains("search_radius_km"));
        }
        // The boundary values 100, 5000 and 1 are all accepted, and the spaces around " 100 " are
        // ignored.
        screen.searchRadiusInput.setText(" 100 ");
        screen.alarmDistanceInput.setText("5000");
        screen.minDistanceInput.setText("1");
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(100, settings().getInt("search_radius_km", 0));
        assertEquals(5000, settings().getInt("alarm_distance_m", 0));
        assertEquals(1, settings().getInt("track_min_dist_m", 0));
        // The alarm type was never touched in this test, so it is saved as the default
        // sound_vibrate.
        assertEquals("sound_vibrate", settings().getString("alarm_type", null));
    }

    @Test
    public void guardOnStartsGuardAndSosDutyAndOffStopsGuard() throws Exception {
        // Signing in lets SOS duty start alongside the guard. Location is granted, so saving asks
        // nothing.
        signUp(app, "ivan@mail.example", "Иван");
        grantLocation();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        screen.guardCheckBox.setChecked(true);
        screen.alarmTypeGroup.check(R.id.alarm_sound);
        screen.findViewById(R.id.save).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(settings().getBoolean("guard_enabled", false));
        assertEquals("sound", settings().getString("alarm_type", null));
        // Both starts are expected in this order: the SOS service first, then the border guard.
        Intent first = shadowOf(app).getNextStartedService(), second = shadowOf(app).getNextStartedService();
        assertEquals(SosService.class.getName(), first.getComponent().getClassName());
        assertEquals(BorderGuardService.class.getName(), second.getComponent().getClassName());

        // The reopened screen shows the guard ticked. Unticking it and saving stops only the guard
        // service.
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(screen.guardCheckBox.isChecked());
        screen.guardCheckBox.setChecked(false);
        screen.findViewById(R.id.save).performClick();
        assertEquals(BorderGuardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
