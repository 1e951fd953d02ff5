package com.calvolor.hunterlands;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.HuntersServer;
import unnamed.ApiClient;
import unnamed.BorderStore;
import unnamed.ComponentWrapper;
import unnamed.HuntersDatabase;
import unnamed.LocationStore;
import unnamed.ObjectHolder;

/// Shared set-up of the job tests: the server stand-in runs in-process on a free port and the
/// app's setting points at it; the app's process-wide singletons are dropped after each test.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected HuntersServer server;
    protected Application app;
    /// Executors of the screens and services a test opened: run dry and shut down after it, so
    /// that no late task brings a dropped singleton back in the next test.
    protected final List<ExecutorService> executors = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        dropSingletons();
        server = new HuntersServer().start(0);
        online();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        for (ExecutorService executor : executors) {
            if (!executor.isShutdown()) settle(executor);
        }
        for (ExecutorService executor : executors) {
            executor.shutdown();
            executor.awaitTermination(15, TimeUnit.SECONDS);
        }
        server.stop();
        System.clearProperty("hunters.server");
        dropSingletons();
    }

    /// Work of an earlier test that ends late may have made them again with its own context.
    private static void dropSingletons() {
        if (HuntersDatabase.instance != null) HuntersDatabase.instance.close();
        HuntersDatabase.instance = null;
        ObjectHolder.INSTANCE = null;
        LocationStore.instance = null;
        BorderStore.instance = null;
        ComponentWrapper.instance = null;
        MapActivity.offeredChangesFingerprint = null;
    }

    /// Runs the main looper until the condition holds, while the app's own threads work.
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in time");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /// Runs the executor dry, idling the main looper, until nothing new is queued.
    protected static void settle(ExecutorService executor) {
        for (int i = 0; i < 4; i++) {
            Future<?> done = executor.submit(() -> { });
            waitUntil(done::isDone);
        }
    }

    protected static void settle(MapActivity map) {
        settle(map.executor);
    }

    /// Builds the map screen (through onResume) with the start intent; its executor is drained after the test.
    protected ActivityController<MapActivity> buildMap(Intent intent) {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        executors.add(controller.get().executor);
        return controller;
    }

    /// Opens the map as the launcher does and waits for its start (first-start download included).
    protected ActivityController<MapActivity> startMap() {
        ActivityController<MapActivity> controller = buildMap(null);
        waitUntil(() -> controller.get().style != null);
        settle(controller.get());
        return controller;
    }

    protected MapActivity openMap() {
        return startMap().get();
    }

    /// The GeoJSON the map's source holds.
    protected static String source(MapActivity map, String id) {
        return map.map.getStyle().getSource(id).getGeoJson();
    }

    /// The options menu as the action bar builds it (Robolectric gives no real one here).
    protected static Menu menu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    protected static MenuItem item(Activity activity, int id) {
        return menu(activity).findItem(id);
    }

    /// Location allowed (fine and coarse, as the system's dialog grants it), and the other permissions.
    protected void grantLocation(String... others) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).grantPermissions(others);
    }

    /// Answers the screen's pending permission request the way the system's dialog does; gives
    /// the names asked for.
    protected String answerPermissions(Activity activity, boolean grant) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? 0 : -1);
        if (grant) shadowOf(app).grantPermissions(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
        return String.join(",", names);
    }

    /// A GPS fix here and now, 5 m accurate.
    protected static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /// The fix as the location manager hands it to its listeners (and keeps it as the last known).
    protected void feed(Location location) {
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /// The latest dialog once it shows with the title.
    protected static AlertDialog dialog(String title) {
        waitUntil(() -> dialog() != null && dialog().isShowing() && title.equals(title(dialog())));
        return dialog();
    }

    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /// Waits until the latest toast says the text.
    protected static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /// The views of the type under the root, in layout order.
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    protected long count(String sql, String... args) {
        return HuntersDatabase.queryLong(HuntersDatabase.getDatabase(app), sql, args);
    }

    protected SharedPreferences settings() {
        return app.getSharedPreferences("settings", 0);
    }

    protected SharedPreferences session() {
        return app.getSharedPreferences("session", 0);
    }

    /// Points the app at a port where nothing listens.
    protected static void offline() {
        System.setProperty("hunters.server", "http://127.0.0.1:1");
    }

    protected void online() {
        System.setProperty("hunters.server", server.url());
    }

    /// A call to the server stand-in as another user (token null: no session).
    protected JSONObject call(String token, String action, Object... keyValues) {
        return ApiClient.fetchJson(token, server.url() + "/api/" + action, "POST", LocationStore.buildJsonObject(keyValues));
    }

    /// Another user of the server stand-in; gives the token.
    protected String otherUser(String email, String name) throws Exception {
        return call(null, "register", "email", email, "password", "secret1", "device", "test", "name", name).getString("token");
    }

    /// A subscription for a day.
    protected void subscribe(String email) {
        server.setSubscription(email, System.currentTimeMillis() + 86400000L);
    }

    /// Registers a user on the server stand-in and stores the session the way the login screen
    /// does (SwitchRunnable 3), then syncs.
    protected JSONObject signUp(Context context, String email, String name) throws Exception {
        JSONObject auth = ApiClient.request(context, "register", "email", email, "password", "secret1", "device", "test", "name", name);
        context.getSharedPreferences("session", 0).edit()
                .putString("token", auth.getString("token"))
                .putString("user", auth.getJSONObject("user").toString())
                .commit();
        LocationStore.getInstance(context).syncData();
        return auth;
    }

    /// A GSM SMS-DELIVER PDU from the number, the text in UCS-2.
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        out.writeBytes(new byte[]{0, 4, (byte) digits.length(), (byte) 0x91});
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.writeBytes(new byte[]{0, 8, 0x62, 0x21, 0x61, 0x21, 0, 0, 0});
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.writeBytes(body);
        return out.toByteArray();
    }

    /// The SMS as the phone delivers it, in parts of up to 60 characters.
    protected void receiveSms(String from, String text) {
        Object[] pdus = new Object[(text.length() + 59) / 60];
        for (int i = 0; i < pdus.length; i++) {
            pdus[i] = pdu(from, text.substring(i * 60, Math.min(text.length(), i * 60 + 60)));
        }
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", pdus).putExtra("format", "3gpp"));
        idle();
    }
}
