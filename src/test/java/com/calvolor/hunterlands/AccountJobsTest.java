package com.calvolor.hunterlands;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/// Jobs of the session and account area: login, sync, account, profile, logout, teams, info, exit.
public class AccountJobsTest extends AppTestBase {

    private SharedPreferences session() {
        return app.getSharedPreferences("session", 0);
    }

    private void submit(LoginActivity login, String name, String email, String password) {
        if (name != null) login.nameInput.setText(name);
        login.emailInput.setText(email);
        login.passwordInput.setText(password);
        login.submitButton.performClick();
    }

    /// Opens the launcher and lets its first-start work (border download, refresh) finish.
    private MapActivity openMap() throws Exception {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        settle(map);
        return map;
    }

    private static void settle(MapActivity map) {
        for (int i = 0; i < 3; i++) {
            Future<?> done = map.executor.submit(() -> { });
            waitUntil(done::isDone);
        }
    }

    /// The menu item as the action bar shows it after an invalidateOptionsMenu.
    private static MenuItem item(Activity activity, int id) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(id);
    }

    @Test
    public void guestAccountOpensLoginAndSignInRefreshesMenu() throws Exception {
        MapActivity map = openMap();
        assertEquals("Вход / регистрация", item(map, R.id.action_account).getTitle().toString());
        map.onOptionsItemSelected(item(map, R.id.action_account));
        ShadowActivity.IntentForResult started = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        login.switchModeButton.performClick();
        submit(login, "Анна", "anna@mail.example", "pw");
        waitUntil(login::isFinishing);
        shadowOf(map).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("Учётная запись", item(map, R.id.action_account).getTitle().toString());
    }

    @Test
    public void loginFormSignsUpThenSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Вход", login.titleView.getText().toString());
        assertEquals(View.GONE, login.nameLayout.getVisibility());
        login.switchModeButton.performClick();
        assertEquals("Регистрация", login.titleView.getText().toString());
        assertEquals("Зарегистрироваться", login.submitButton.getText().toString());
        assertEquals(View.VISIBLE, login.nameLayout.getVisibility());
        submit(login, "Пётр", "petr@mail.example", "pw1");
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Вы вошли как Пётр", ShadowToast.getTextOfLatestToast());
        assertEquals("petr@mail.example", new JSONObject(session().getString("user", "{}")).getString("email"));
        assertNotNull(session().getString("types", null));

        session().edit().clear().commit();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(again, null, "petr@mail.example", "wrong");
        waitUntil(() -> again.submitButton.isEnabled());
        assertEquals("Неверный e-mail или пароль", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.progressBar.getVisibility());
        assertTrue(again.switchModeButton.isEnabled());
        assertNull(session().getString("token", null));
        submit(again, null, " ", "pw1");
        waitUntil(() -> again.submitButton.isEnabled() && "Укажите e-mail".equals(ShadowToast.getTextOfLatestToast()));
        submit(again, null, "petr@mail.example", "pw1");
        waitUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertNotNull(session().getString("token", null));
    }
}
