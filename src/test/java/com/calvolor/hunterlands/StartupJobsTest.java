/*
 * Checks two start-up paths under Robolectric, each through the activity's real layout and intent.
 * AppActivity must use the always-cutout layout mode and must pad its main view from the
 * system-bar insets it is handed. The map menu's settings item must start SettingsActivity, and
 * that screen's search-radius field must then show 10.
 */
package com.calvolor.hunterlands;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/// J2 AppActivity, and the settings screen opened from the intent the map menu sends (the other
/// screens and services are opened from the app's own intents in their jobs' tests).
public class StartupJobsTest extends AppTestBase {

    @Test
    public void appActivityOpensEdgeToEdge() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        View main = activity.findViewById(R.id.main);
        // Each side gets a different value (left 1, top 24, right 3, bottom 48), so the two checks
        // below show that top and bottom padding come from their own sides and are not swapped.
        main.dispatchApplyWindowInsets(new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 24, 3, 48)).build());
        assertEquals(24, main.getPaddingTop());
        assertEquals(48, main.getPaddingBottom());
    }

    @Test
    public void settingsOpenFromTheMapMenu() {
        MapActivity map = openMap();
        // Clears launches queued while the map opened, so the next started activity read below is
        // the one the settings item caused.
        shadowOf(map).clearNextStartedActivities();
        map.onOptionsItemSelected(item(map, R.id.action_settings));
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the menu sent, so anything that intent carries
        // reaches SettingsActivity.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("10", ((EditText) settings.findViewById(R.id.search_radius)).getText().toString());
    }
}
