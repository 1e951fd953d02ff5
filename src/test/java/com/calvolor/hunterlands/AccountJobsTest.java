/*
 * Robolectric tests that drive the map and login screens through menu items, dialog buttons and
 * form fields against the test server of AppTestBase. They then check the local database, the
 * session preferences, the latest toasts and the services started or stopped. A typical test
 * prepares accounts and data on the server with call, opens the map, acts, waits for background
 * work with settle or waitUntil, and asserts. The private helpers fill the login form and turn
 * dialogs into strings or lists for comparison.
 */
package com.calvolor.hunterlands;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.HuntersDatabase;
import unnamed.LocationStore;
import unnamed.Outbox;

/// Jobs of the session and account area: login, sync, account, profile, logout, teams, info, exit.
public class AccountJobsTest extends AppTestBase {

    /**
     * A null name leaves the name field as it is, for the sign-in mode where that field is hidden;
     * clicking submit starts the request, so callers must wait for its outcome.
     */
    private void submit(LoginActivity login, String name, String email, String password) {
        if (name != null) login.nameInput.setText(name);
        login.emailInput.setText(email);
        login.passwordInput.setText(password);
        login.submitButton.performClick();
    }

    @Test
    public void refreshSyncsPagesAndPointsAndFlushesOutbox() throws Exception {
        // Another user publishes 55 markers and a finished 600-point track; the counts below check
        // that every marker and every point reaches the phone.
        String olga = otherUser("olga@mail.example", "Ольга");
        subscribe("olga@mail.example");
        for (int i = 0; i < 55; i++) {
            call(olga, "object_save", "uid", "o" + i, "type", "tower", "lat", 55 + i * 0.001, "lon", 37.0, "title", "Вышка " + i, "visibility", "public");
        }
        JSONArray points = new JSONArray();
        // Each point is an array of index, time, latitude and longitude.
        for (int i = 0; i < 600; i++) points.put(new JSONArray().put(i).put(1000L + i).put(55 + i * 0.0001).put(37.0));
        long trackId = call(olga, "track_upload", "uid", "t1", "title", "Загон", "visibility", "public", "started", 1000L,
                "finished", true, "points", points).getJSONObject("track").getLong("id");
        JSONObject auth = call(null, "register", "email", "max@mail.example", "password", "pw", "name", "Максим");
        session().edit().putString("token", auth.getString("token")).putString("user", auth.getJSONObject("user").toString()).commit();
        // Two saves are queued, a valid one and one with an unknown type. After the sync the valid
        // one is sent and removed, giving 55 + 1 = 56 markers, while the bad one stays in the
        // outbox with the server's error text.
        Outbox.enqueue(app, "object", "object_save", "mine",
                LocationStore.buildJsonObject("uid", "mine", "type", "feeder", "lat", 55.5, "lon", 37.5, "title", "Кормушка"));
        Outbox.enqueue(app, "object", "object_save", "bad", LocationStore.buildJsonObject("uid", "bad", "type", "nosuch", "lat", 55.5, "lon", 37.5));

        MapActivity map = openMap();
        assertEquals(56, count("SELECT COUNT(*) FROM geo_objects"));
        assertEquals(600, count("SELECT COUNT(*) FROM track_points WHERE track_id = ?", String.valueOf(trackId)));
        assertEquals(1, count("SELECT COUNT(*) FROM tracks"));
        assertEquals(1, count("SELECT COUNT(*) FROM outbox WHERE uid = 'bad' AND error = 'Неизвестный тип метки'"));
        assertEquals(1, count("SELECT COUNT(*) FROM outbox"));
        JSONObject user = new JSONObject(session().getString("user", "{}"));
        // The cached user counts only the one marker sent from the phone.
        assertEquals(1, user.getInt("objects_count"));
        assertEquals("Нора", new JSONArray(session().getString("types", "[]")).getJSONObject(0).getString("name"));
        assertEquals(10, new JSONArray(session().getString("species", "[]")).length());

        // Deleting one marker on the server and refreshing through the borders menu item must drop
        // the local count from 56 to 55, so server deletions reach the phone.
        call(olga, "object_delete", "id", new JSONObject(DatabaseUtils.stringForQuery(HuntersDatabase.getDatabase(app),
                "SELECT data FROM geo_objects WHERE data LIKE '%\"Вышка 0\"%'", null)).getLong("id"));
        map.onOptionsItemSelected(item(map, R.id.action_get_borders));
        settle(map);
        assertEquals(55, count("SELECT COUNT(*) FROM geo_objects"));
        assertEquals("Данные актуальны", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guestAccountOpensLoginAndSignInRefreshesMenu() throws Exception {
        MapActivity map = openMap();
        assertEquals("Вход / регистрация", item(map, R.id.action_account).getTitle().toString());
        map.onOptionsItemSelected(item(map, R.id.action_account));
        ShadowActivity.IntentForResult started = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 2; feeding its result back
        // below is what makes the map retitle the account item.
        assertEquals(2, started.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        // Switches the form to registration, where the name field is used.
        login.switchModeButton.performClick();
        submit(login, "Анна", "anna@mail.example", "pw");
        waitUntil(login::isFinishing);
        shadowOf(map).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("Учётная запись", item(map, R.id.action_account).getTitle().toString());
    }

    @Test
    public void loginFormSignsUpThenSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The form opens in sign-in mode with the name field gone; the mode button turns it into
        // registration with its own title and button text.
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

        // Clearing the session makes the next form start as a guest again.
        session().edit().clear().commit();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A wrong password re-enables the form, hides the progress bar and stores no token; the
        // screen stays open.
        submit(again, null, "petr@mail.example", "wrong");
        waitUntil(() -> again.submitButton.isEnabled());
        assertEquals("Неверный e-mail или пароль", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.progressBar.getVisibility());
        assertTrue(again.switchModeButton.isEnabled());
        assertNull(session().getString("token", null));
        // While offline the form reports the missing connection and becomes usable again; back
        // online, the same credentials sign in.
        offline();
        submit(again, null, "petr@mail.example", "pw1");
        waitUntil(() -> again.submitButton.isEnabled() && "Нет связи с сервером".equals(ShadowToast.getTextOfLatestToast()));
        online();
        submit(again, null, "petr@mail.example", "pw1");
        waitUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertNotNull(session().getString("token", null));
    }

    private static String text(AlertDialog dialog) {
        // Title and message on separate lines, so the tests can compare a dialog as one string.
        return title(dialog) + "\n" + message(dialog);
    }

    @Test
    public void accountDialogShowsProfileSubscriptionAndQuotas() throws Exception {
        signUp(app, "ivan@mail.example", "Иван");
        MapActivity map = openMap();
        map.onOptionsItemSelected(item(map, R.id.action_account));
        // Without a subscription both server quotas are 10.
        assertEquals("Иван\nivan@mail.example\n\nОхотничий билет: не указан\nПодписка: нет (метки и треки видны только вам)"
                + "\nТреки на сервере: 0 из 10\nМетки на сервере: 0 из 10", text(dialog()));
        // A subscription ending 40 days ahead is set on the server. The borders refresh then
        // updates the cached account, after which both quotas read 1000 and the end date is shown
        // as dd.MM.yyyy.
        long until = System.currentTimeMillis() + 40 * 86400000L;
        server.setSubscription("ivan@mail.example", until);
        map.onOptionsItemSelected(item(map, R.id.action_get_borders));
        settle(map);
        map.onOptionsItemSelected(item(map, R.id.action_account));
        assertTrue(text(dialog()), text(dialog()).contains("Подписка: действует до " + new SimpleDateFormat("dd.MM.yyyy").format(new Date(until))
                + "\nТреки на сервере: 0 из 1000\nМетки на сервере: 0 из 1000"));
    }

    @Test
    public void profileFormSavesOnServerAndInSession() throws Exception {
        String token = signUp(app, "ivan@mail.example", "Иван").getString("token");
        MapActivity map = openMap();
        map.onOptionsItemSelected(item(map, R.id.action_account));
        // The neutral button of the account dialog opens the profile form.
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog form = dialog();
        assertEquals("\u041f\u0440\u043e\u0444\u0438\u043b\u044c", title(form));
        ViewGroup fields = (ViewGroup) shadowOf(form).getView();
        // The form's children are name, licence and phone in that order; the name is sent trimmed.
        assertEquals("Иван", ((EditText) fields.getChildAt(0)).getText().toString());
        ((EditText) fields.getChildAt(0)).setText(" Иван Петров ");
        ((EditText) fields.getChildAt(1)).setText("77 № 123456");
        ((EditText) fields.getChildAt(2)).setText("+79001234567");
        click(form, DialogInterface.BUTTON_POSITIVE);
        // Saving replaces the form with a new account dialog showing the new name and licence;
        // only its text up to the subscription line is compared.
        waitUntil(() -> dialog() != form);
        assertTrue(ShadowToast.showedToast("\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0451\u043d"));
        assertEquals("Иван Петров\nivan@mail.example\n\nОхотничий билет: 77 № 123456", text(dialog()).split("\nПодписка")[0]);
        JSONObject stored = new JSONObject(session().getString("user", "{}"));
        assertEquals("+79001234567", stored.getString("phone"));
        // The same values must also be stored on the server.
        JSONObject onServer = call(token, "me").getJSONObject("user");
        assertEquals("Иван Петров", onServer.getString("name"));
        assertEquals("77 № 123456", onServer.getString("hunting_license"));
        assertEquals("+79001234567", onServer.getString("phone"));
    }

    @Test
    public void logoutAtOnceOrAfterWarningClearsSession() throws Exception {
        String token = signUp(app, "ivan@mail.example", "Иван").getString("token");
        MapActivity map = openMap();
        // The token is revoked on the server first; with an empty outbox the negative button logs
        // out at once, without a warning.
        call(token, "logout");
        map.onOptionsItemSelected(item(map, R.id.action_account));
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        settle(map);
        assertNull(session().getString("token", null));
        assertEquals("Вход / регистрация", item(map, R.id.action_account).getTitle().toString());

        signUp(app, "olga@mail.example", "Ольга");
        // With one queued item the negative button opens a warning instead, and the token stays
        // until the warning is confirmed.
        Outbox.enqueue(app, "object", "object_save", "u1", LocationStore.buildJsonObject("uid", "u1"));
        map.onOptionsItemSelected(item(map, R.id.action_account));
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog warning = dialog();
        assertEquals("\u0415\u0441\u0442\u044c \u043d\u0435\u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435", title(warning));
        assertNotNull(session().getString("token", null));
        click(warning, DialogInterface.BUTTON_NEGATIVE);
        settle(map);
        // Confirming empties the whole session and the outbox, sync_state and my_tracks tables.
        assertEquals("{}", session().getAll().isEmpty() ? "{}" : session().getAll().toString());
        assertEquals(0, count("SELECT (SELECT COUNT(*) FROM outbox) + (SELECT COUNT(*) FROM sync_state) + (SELECT COUNT(*) FROM my_tracks)"));
        assertEquals("Вход / регистрация", item(map, R.id.action_account).getTitle().toString());
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> list = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) list.add(item.toString());
        return list;
    }

    @Test
    public void teamsCreateJoinByCodeAndLeave() throws Exception {
        String boris = otherUser("boris@mail.example", "Борис");
        String code = call(boris, "team_create", "name", "Загонщики", "kind", "hunters").getJSONArray("teams").getJSONObject(0).getString("join_code");
        MapActivity map = openMap();
        map.onOptionsItemSelected(item(map, R.id.action_teams));
        // A guest asking for teams is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivityForResult().intent.getComponent().getClassName());
        signUp(app, "anna@mail.example", "Анна");
        map.onOptionsItemSelected(item(map, R.id.action_teams));
        assertEquals("Вы не состоите в командах", title(dialog()));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog form = dialog();
        ViewGroup fields = (ViewGroup) shadowOf(form).getView();
        ((EditText) fields.getChildAt(0)).setText("Лесники");
        ((RadioButton) fields.findViewWithTag("rescue")).setChecked(true);
        click(form, DialogInterface.BUTTON_POSITIVE);
        settle(map);
        assertEquals("Команда создана — код приглашения в «Мои команды»", ShadowToast.getTextOfLatestToast());
        map.onOptionsItemSelected(item(map, R.id.action_teams));
        assertEquals("Мои команды", title(dialog()));
        assertEquals(List.of("Лесники (координатор)"), items(dialog()));
        shadowOf(dialog()).clickOnItem(0);
        // The creator is listed as coordinator, and the join code is six digits.
        assertTrue(message(dialog()).matches("Код приглашения: \\d{6}\n\nУчастники:\n• Анна — координатор"));

        map.onOptionsItemSelected(item(map, R.id.action_teams));
        click(dialog(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog join = dialog();
        assertEquals("\u0412\u0441\u0442\u0443\u043f\u0438\u0442\u044c \u0432 \u043a\u043e\u043c\u0430\u043d\u0434\u0443", title(join));
        ((EditText) ((ViewGroup) shadowOf(join).getView()).getChildAt(0)).setText("000000x");
        click(join, DialogInterface.BUTTON_POSITIVE);
        settle(map);
        assertEquals("Команда с таким кодом не найдена", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) shadowOf(join).getView()).getChildAt(0)).setText(" " + code + " ");
        click(join, DialogInterface.BUTTON_POSITIVE);
        settle(map);
        assertEquals("Вы в команде", ShadowToast.getTextOfLatestToast());
        map.onOptionsItemSelected(item(map, R.id.action_teams));
        // Both teams now show; the joined one has no role mark, since the user is a plain member
        // there.
        assertEquals(List.of("Загонщики", "Лесники (координатор)"), items(dialog()));
        shadowOf(dialog()).clickOnItem(0);
        AlertDialog details = dialog();
        assertEquals("Участники:\n• Борис — координатор\n• Анна", message(details));
        // The negative button in the team details leaves the team; the other user's team then has
        // one member left.
        click(details, DialogInterface.BUTTON_NEGATIVE);
        settle(map);
        assertEquals("Вы вышли из команды", ShadowToast.getTextOfLatestToast());
        map.onOptionsItemSelected(item(map, R.id.action_teams));
        assertEquals(List.of("Лесники (координатор)"), items(dialog()));
        assertEquals(1, call(boris, "me").getJSONArray("teams").getJSONObject(0).getJSONArray("members").length());
    }

    @Test
    public void infoAndClearCacheShowTheirTexts() throws Exception {
        MapActivity map = openMap();
        map.onOptionsItemSelected(item(map, R.id.action_clear_cache));
        assertEquals("Кэш очищен", ShadowToast.getTextOfLatestToast());
        map.onOptionsItemSelected(item(map, R.id.action_info));
        // The info dialog is built in two steps, with the counts read on the executor and then the
        // dialog posted back, so settle is needed before it is inspected.
        settle(map);
        assertEquals("О приложении", title(dialog()));
        String text = message(dialog());
        assertTrue(text, text.startsWith("Версия: 1.0 (1)\nРазработчик: "));
        assertTrue(text, text.endsWith("\nграниц угодий: " + count("SELECT COUNT(*) FROM borders")
                + "\nметок: 0\nтреков: 0\nсвоих треков: 0\nждут отправки: 0"));
        // The border count is checked to be non-zero, so the line matched above does not pass
        // merely because every count is zero.
        assertTrue(count("SELECT COUNT(*) FROM borders") > 0);
    }

    @Test
    public void exitStopsTrackGuardAndSosDutyAndCloses() throws Exception {
        signUp(app, "ivan@mail.example", "Иван");
        grantLocation();
        MapActivity map = openMap();
        // Starts a track and the guard so that exit has something to stop.
        map.onOptionsItemSelected(item(map, R.id.action_track));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        map.onOptionsItemSelected(item(map, R.id.action_guard));
        assertEquals(1, count("SELECT COUNT(*) FROM my_tracks WHERE finished = 0"));
        map.onOptionsItemSelected(item(map, R.id.action_exit));
        assertEquals("Выход", title(dialog()));
        // Drains the stopped-service record so that only services stopped by exit are collected
        // below.
        while (shadowOf(app).getNextStoppedService() != null) { }
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Exit finishes the running track.
        assertEquals(0, count("SELECT COUNT(*) FROM my_tracks WHERE finished = 0"));
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getShortClassName());
        assertTrue(stopped.toString(), stopped.containsAll(List.of(".TrackService", ".BorderGuardService", ".SosService")));
        assertTrue(map.isFinishing());

        // Opened again: the guard and the SOS duty start.
        while (shadowOf(app).getNextStartedService() != null) { }
        // Reopening the map starts the guard and then the SOS duty, in the order
        // StyleLoadedCallback starts them, because guard_enabled is still set.
        openMap();
        assertEquals(BorderGuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(SosService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
