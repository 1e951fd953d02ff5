/*
 * Runs the main map screen: it sets up a MapLibre map view, passes the activity's start, resume,
 * pause, stop, destroy and low-memory events on to that view, its renderer and its location
 * component, and turns options-menu choices into dialogs, saved settings or tasks on one
 * background thread. Actions that need an account, a location fix or SMS access first check for
 * it; if it is missing they start a login screen or a permission request and stop.
 * onActivityResult and onRequestPermissionsResult then pick the action back up by request code.
 * The camera position and on/off flags are kept in the "settings" preferences, and style-dependent
 * work waits until the style field is set.
 */
package com.calvolor.hunterlands;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.maplibre.android.MapLibre;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Projection;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.renderer.MapRenderer;
import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineTilePyramidRegionDefinition;
import org.maplibre.android.storage.FileSource;
import org.maplibre.android.style.sources.GeoJsonSource;

import unnamed.ComponentWrapper;
import unnamed.AnimationCoordinator;
import unnamed.AppDialog;
import unnamed.AttributionClickHandler;
import unnamed.BaseActivity;
import unnamed.DispatchTask;
import unnamed.BoundsCalculator;
import unnamed.CameraUpdates;
import unnamed.DialogActionListener;
import unnamed.ClickOwner;
import unnamed.CollectionUtil;
import unnamed.AlertDialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.DialogParams;
import unnamed.IdKey;
import unnamed.LocationStore;
import unnamed.GeoJsonUtil;
import unnamed.HuntersDatabase;
import unnamed.IndexedCallback;
import unnamed.LocationIndicator;
import unnamed.LocationLayer;
import unnamed.LocationListener2;
import unnamed.LocationOptions;
import unnamed.LocationUpdateListener;
import unnamed.MapActionTask;
import unnamed.MapCallbacks;
import unnamed.MapRefreshTask;
import unnamed.ActionDialogListener;
import unnamed.NearbyTask;
import unnamed.NetworkWatcher;
import unnamed.Intrinsics;
import unnamed.ObjectHolder;
import unnamed.OfflineRegionCallback;
import unnamed.OptionHolder;
import unnamed.OrientationTracker;
import unnamed.RefreshRunnable;
import unnamed.ShareSelection;
import unnamed.SmsPendingClickListener;
import unnamed.ShowMessageTask;
import unnamed.TeamCreateTask;
import unnamed.SwitchRunnable;
import unnamed.MapBroadcastReceiver;
import unnamed.DialogClickListener;
import unnamed.SosEventStore;
import unnamed.ThrowingRunnable;
import unnamed.StaleTimer;
import unnamed.StyleAttrs;
import unnamed.StyleLoadedCallback;
import unnamed.SupportProvider;
import unnamed.MapDialogConfirmListener;
import unnamed.TypeUtils;

public class MapActivity extends BaseActivity implements MapCallbacks {
    /** Fingerprint of the border change set last offered for update, so it is offered once. */
    public static String offeredChangesFingerprint;
    /**
     * Parallel to visibilityLabels: index i of one matches index i of the other. This is the shape
     * addRadioGroup expects, storing each value as a button tag and showing the label as its text.
     */
    public static final String[] visibilityValues = {"private", "team", "public"};
    public static final String[] visibilityLabels = {"Только я", "Моя команда", "Все (общая карта)"};
    /**
     * Parallel to markerTypeLabels, with thirteen entries in each. An index valid for one must be
     * valid for the other, so entries are added or removed in both arrays together.
     */
    public static final String[] markerTypes = {"burrow", "tower", "feeder", "tracks", "mushrooms", "coffee", "car",
            "parking", "meeting", "camp", "water", "danger", "other"};
    public static final String[] markerTypeLabels = {"Нора",
            "Вышка / засидка",
            "Кормушка / солонец",
            "Следы, свежий переход зверя",
            "Грибное место",
            "Машина с горячим кофе",
            "Машина",
            "Стоянка машин",
            "Место сбора",
            "Лагерь / ночлег",
            "Вода / родник",
            "Опасность", "Другое"};

    /**
     * Looked up in onCreate, so every later lifecycle method assumes it is non-null. The activity
     * forwards its lifecycle calls to this view and its renderer.
     */
    public MapView mapView;
    /**
     * Null until a map is ready. onCreate sets it directly only when the view already holds one.
     * onPause and moveCameraToIntent check it for null, while menu actions such as download and my
     * location use it without a check.
     */
    public MapLibreMap map;
    /**
     * Null until the style is ready. onNewIntent, onResume, enableLocationComponent and
     * updateSource all check it before touching markers, borders or layers.
     */
    public Style style;
    // Запись трека ждёт ответа на запрос разрешения на местоположение.
    public boolean trackPending;
    /**
     * Created in onCreate with the shared executor; the hunting menu item builds its dialog on
     * this helper's activity field.
     */
    public ComponentWrapper actionHelper;
    /**
     * Together with pendingSmsTitle, remembers an SMS send that is waiting on a permission answer.
     * sendSms sets both, and onRequestPermissionsResult clears them before retrying, so one answer
     * replays the send at most once.
     */
    public TeamCreateTask pendingSms;
    public String pendingSmsTitle;
    // После ответа на запрос разрешений открыть входящие метки.
    public boolean smsPermissionRequested;

    /** Показанный сейчас диалог входящей метки — чтобы не открывать новый поверх. */
    public AppDialog activeDialog;

    /**
     * Checked first by getBestLocation, ahead of the map component's last fix and the system's
     * last known fixes.
     */
    public Location lastLocation;

    /**
     * A single background thread: tasks run one at a time in the order they were submitted, so a
     * marker reload queued after a border fetch starts only after that fetch ends. onDestroy shuts
     * it down, after which new submissions are rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler for delayed UI work, namely the task posted three seconds after a track
     * stops and refreshTask; onDestroy drops everything still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered in onStart and unregistered in onStop, so it receives the SMS_SHARE_CHANGED
     * broadcast only between those two calls.
     */
    public final MapBroadcastReceiver smsReceiver = new MapBroadcastReceiver(1, this);

    /**
     * startLocationUpdates registers it for the gps and network providers, and onPause removes it,
     * so fixes arrive only while the activity is resumed.
     */
    public final LocationUpdateListener locationListener = new LocationUpdateListener(this, 0);
    /**
     * startTrackRecording removes any queued copy before posting it, so at most one instance waits
     * on mainHandler.
     */
    public final RefreshRunnable refreshTask = new RefreshRunnable(8, this);

    /**
     * Registered as the default network callback in onStart and unregistered in onStop.
     */
    public final NetworkWatcher networkCallback = new NetworkWatcher(this, 0);

    /**
     * Returning true makes the inflated menu visible; titles, check state and visibility are
     * filled in later by onPrepareOptionsMenu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.map_menu, menu);
        return true;
    }

    /**
     * setIntent makes the later onResume see this intent. The camera moves to its coordinates if
     * it has any. The "sms" extra is removed right after reading, so onResume, which reads the
     * same extra, does not open the shared marker a second time. Markers are reloaded only once
     * the style exists.
     */
    @Override
    public final void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        setIntent(intent);
        moveCameraToIntent(intent);
        String sms = intent.getStringExtra("sms");
        intent.removeExtra("sms");

        if ("object".equals(sms)) {

            loadSharedObject();
        }

        if (style != null) {

            reloadMarkers();
        }
    }

    /**
     * Routes each menu id to a dialog, a setting change or an executor task, and passes unknown
     * ids to the superclass. Items that need an account go through requireLogin, and items that
     * need a fix go through ensureLocationPermission. Both return false after starting the login
     * screen or a permission request, and the item then does nothing more.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        boolean handled = true;
        if (id == R.id.action_sms) {

            // Only missing permissions are requested. If any are missing, the inbox task waits for
            // request code 5 in onRequestPermissionsResult; otherwise it is queued at once.
            ArrayList<String> permissions = new ArrayList<>();
            if (TypeUtils.checkPermission(this, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {

                permissions.add("android.permission.RECEIVE_SMS");
            }

            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices are
            // never asked for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && TypeUtils.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {

                permissions.add("android.permission.POST_NOTIFICATIONS");
            }

            if (!permissions.isEmpty()) {

                smsPermissionRequested = true;
                TypeUtils.requestPermissions(this, permissions.toArray(new String[0]), 5);
            } else {

                executor.execute(new MapActionTask(this, 4));
            }
        } else if (id == R.id.action_download) {

            // Builds an offline region from what is on screen. LatLngs are taken for the view's
            // centre pixel (width/2, height/2) and its four corner pixels. The loop below finds
            // their latitude range and the outermost longitude on each side of the centre.
            Projection projection = map.projection;
            View view = projection.mapView;
            float width = view.getWidth();
            float height = view.getHeight();
            double westFarthest = 0.0d;
            LatLng center = projection.fromScreenLocation(new PointF(width / 2.0f, height / 2.0f));
            LatLng farLeft = projection.fromScreenLocation(new PointF(0.0f, 0.0f));
            LatLng farRight = projection.fromScreenLocation(new PointF(width, 0.0f));
            LatLng nearRight = projection.fromScreenLocation(new PointF(width, height));
            LatLng nearLeft = projection.fromScreenLocation(new PointF(0.0f, height));
            List<LatLng> latLngs = new ArrayList<>();
            latLngs.add(farRight);
            latLngs.add(nearRight);
            latLngs.add(nearLeft);
            latLngs.add(farLeft);
            Iterator<LatLng> iterator = latLngs.iterator();
            double westGap = 0.0d;
            double northFarthest = -90.0d, eastFarthest = 0.0d;
            double southFarthest = 90.0d;
            double eastGap = 0.0d;

            // Углы экрана делятся по азимуту от центра, чтобы найти крайние долготы видимой области.
            while (iterator.hasNext()) {

                LatLng point = iterator.next();
                // Only the sign of the atan2 value is used. Non-negative values compete for the
                // longitude kept in eastFarthest, and negative values compete for the one kept in
                // westFarthest.
                double deltaLongitude = Projection.toRadians(point.getLongitude()) - Projection.toRadians(center.getLongitude());
                double bearing =
                        (Math.atan2(
                                Math.sin(deltaLongitude) * Math.cos(Projection.toRadians(point.getLatitude())),
                                (Math.cos(Projection.toRadians(center.getLatitude())) * Math.sin(Projection.toRadians(point.getLatitude())))
                                        - ((Math.sin(Projection.toRadians(center.getLatitude())) * Math.cos(Projection.toRadians(point.getLatitude()))) *
                                        Math.cos(deltaLongitude)))
                                % (2 * Math.PI)) * 180.0d / Math.PI;
                if (bearing >= 0.0d) {

                    // Longitude gap from the centre, taken the long way round when the point is
                    // not numerically greater. Example: centre 179 and point -179 give |-179-179|
                    // = 358; since -179 is not greater than 179, the gap becomes 360-358 = 2. A
                    // corner just across the antimeridian therefore counts as 2 degrees away, not
                    // 358.
                    double distance = Math.abs(point.getLongitude() - center.getLongitude());
                    if (!(point.getLongitude() > center.getLongitude())) {

                        distance = 360.0d - distance;
                    }

                    // Keeps the corner with the largest gap on this side: its longitude goes to
                    // eastFarthest and the gap itself to eastGap. Because the start value is 0,
                    // any positive gap wins.
                    if (distance > eastGap) {

                        eastFarthest = point.getLongitude();
                        eastGap = distance;
                    }
                } else {

                    // Mirror of the branch above for the other side, measured from the point back
                    // to the centre. The winner's longitude goes to westFarthest and its gap to
                    // westGap.
                    double distance = Math.abs(center.getLongitude() - point.getLongitude());
                    if (!(center.getLongitude() > point.getLongitude())) {

                        distance = 360.0d - distance;
                    }

                    if (distance > westGap) {

                        westFarthest = point.getLongitude();
                        westGap = distance;
                    }
                }

                // The latitude extremes start inverted, north at -90 and south at 90, so the first
                // corner sets both.
                if (northFarthest < point.getLatitude()) {

                    northFarthest = point.getLatitude();
                }

                if (southFarthest > point.getLatitude()) {

                    southFarthest = point.getLatitude();
                }
            }

            BoundsCalculator bounds;
            // When the east value is numerically below the west value, the area crosses the
            // antimeridian, so 360 is added to the east edge to keep it above the west edge.
            // Example: east -179 and west 179 give bounds from 179 to 181. The four corner points
            // travel along with the bounds.
            if (eastFarthest < westFarthest) {

                bounds = new BoundsCalculator(farLeft, farRight, nearLeft, nearRight, LatLngBounds.from(northFarthest, eastFarthest + 360.0d, southFarthest, westFarthest));
            } else {

                bounds = new BoundsCalculator(farLeft, farRight, nearLeft, nearRight, LatLngBounds.from(northFarthest, eastFarthest, southFarthest, westFarthest));
            }

            // The region spans zoom 5 up to the current camera zoom, with the display density as
            // pixel ratio.
            double zoom = map.getCameraPosition().zoom;
            float density = getResources().getDisplayMetrics().density;

            OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(map.getStyle().getUri(), bounds.bounds, 5.0d, zoom, density);

            OfflineManager offlineManager;
            // Creates the shared OfflineManager on first use while holding both the class lock and
            // OfflineManager.Companion, so concurrent callers get the same instance; after the block it is
            // known non-null.
            synchronized (OfflineManager.class) {
                synchronized (OfflineManager.Companion) {
                    if (OfflineManager.instance == null) {
                        OfflineManager.instance = new OfflineManager(this);
                    }
                    offlineManager = OfflineManager.instance;
                    Intrinsics.checkNotNull(offlineManager);
                }
            }
            // The region is created with the bytes of "user_region" as its metadata. The outcome
            // is reported to OfflineRegionCallback, not returned here.
            offlineManager.createOfflineRegion(definition, "user_region".getBytes(), new OfflineRegionCallback(this));
        } else if (id == R.id.action_get_borders) {

            // manual is true here, which separates a menu request from the automatic fetch in
            // onResume.
            fetchBorders(true);
        } else if (id == R.id.action_track) {

            // One item toggles recording, and onPrepareOptionsMenu sets its title from the same
            // isTrackingEnabled check.
            if (GeoJsonUtil.isTrackingEnabled(this)) {

                TrackService.stopTracking(this);
                invalidateOptionsMenu();
                showMessage("Трек сохранён");
                // The follow-up task is posted 3_000 ms (three seconds) after stopping; onDestroy
                // removes it if it has not run yet.
                mainHandler.postDelayed(new MapActionTask(this, 3), 3_000L);
            } else {

                // Logged-in users also get a visibility chooser, which OptionHolder builds into
                // the same layout. For guests visibilityHolder is null and a note says the track
                // stays on the phone, so MapDialogConfirmListener receives a null holder in that
                // case.
                boolean loggedIn = ObjectHolder.getInstance(this).hasToken();
                LinearLayout layout = createLayout();
                EditText editTextName = createEditText(InputType.TYPE_CLASS_TEXT, "Название, например «Квадрат 7»");
                EditText editTextWidth = createEditText(InputType.TYPE_CLASS_NUMBER, "Ширина полосы осмотра, м (для поиска)");
                layout.addView(editTextName);
                layout.addView(editTextWidth);
                OptionHolder visibilityHolder = loggedIn ? new OptionHolder(this, layout) : null;
                if (!loggedIn) {

                    layout.addView(createTextView("Без входа трек сохранится только на телефоне"));
                }

                AlertDialogBuilder trackDialog = new AlertDialogBuilder(this);

                trackDialog.params.title = "Запись трека";
                // The form sits inside a ScrollView so every field can still be reached when the
                // content is taller than the dialog.
                ScrollView scrollView = new ScrollView(this);
                scrollView.addView(layout);

                trackDialog.params.view = scrollView;
                // Both fields and the optional holder go to the listener, which reads them when
                // Начать is pressed; Отмена just closes the dialog.
                trackDialog.setPositiveButton("Начать", new MapDialogConfirmListener(this, editTextWidth, editTextName, visibilityHolder, 0));
                trackDialog.setNegativeButton("Отмена", null);
                trackDialog.show();
            }
        } else if (id == R.id.action_my_tracks) {

            executor.execute(new MapActionTask(this, 0));
        } else if (id == R.id.action_sos) {

            // When requireLogin returns false it has already opened the login screen, so the SOS
            // item does nothing more.
            if (requireLogin()) {

                // Without a subscription, only an information dialog appears; it still offers to
                // dial 112.
                if (!ObjectHolder.getInstance(this).isSubscribed()) {
                    AlertDialogBuilder sosInfoDialog = new AlertDialogBuilder(this);
                    sosInfoDialog.params.title = "SOS";
                    sosInfoDialog.params.message = "Подавать сигнал SOS охотникам поблизости могут пользователи с действующей подпиской" + ".\n\nВ экстренной ситуации звоните 112.";
                    sosInfoDialog.setPositiveButton("Позвонить 112", new ActionDialogListener(this, 8));
                    sosInfoDialog.setNegativeButton("Отмена", null);
                    sosInfoDialog.show();
                } else {
                    // Keys and values come from the same LinkedHashMap in its insertion order, so
                    // keys[i] belongs to values[i]. The listener gets both arrays together with
                    // the chosen index.
                    LinkedHashMap kinds = SosEventStore.kindLabels;
                    String[] keys = (String[]) kinds.keySet().toArray(new String[0]);
                    String[] values = (String[]) kinds.values().toArray(new String[0]);

                    AlertDialogBuilder sosDialog = new AlertDialogBuilder(this);
                    sosDialog.params.title = "SOS — что случилось?";
                    sosDialog.setItems(values, new DialogClickListener(this, keys, values, 2));
                    sosDialog.setNeutralButton("Позвонить 112", new ActionDialogListener(this, 10));
                    sosDialog.setNegativeButton("Отмена", null);
                    sosDialog.show();
                }
            }
        } else if (id == R.id.action_sos_list) {

            executor.execute(new MapActionTask(this, 7));
        } else if (id == R.id.action_hunting) {

            if (requireLogin()) {

                ComponentWrapper helper = actionHelper;

                // Permission decides whether a fix may be read. When it is missing,
                // ensureLocationPermission starts a request and the dialog still opens, with a
                // null location.
                Location bestLocation = ensureLocationPermission() ? getBestLocation() : null;

                AlertDialogBuilder huntingDialog = new AlertDialogBuilder((MapActivity) helper.primary);
                huntingDialog.params.title = "Добыча";

                huntingDialog.setItems(new String[]{"Зарегистрировать добычу",
                        "Журнал добычи",
                        "Отстрелочные карточки"},
                        new DialogActionListener(helper, bestLocation, 0));
                huntingDialog.show();
            }
        } else if (id == R.id.action_nearby) {

            // When permission is missing, only the request starts; the item has to be chosen again
            // after granting.
            if (ensureLocationPermission()) {
                Location bestLocation = getBestLocation();

                if (bestLocation == null) {

                    showMessage("Местоположение ещё не определено — подождите сигнала GPS");
                } else {

                    // The radius comes from the settings preferences and is 10 km when unset.
                    // Latitude and longitude are copied into the task, so later fixes do not
                    // change this search.
                    int distanceKm = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getInt("search_radius_km", 10);
                    double latitude = bestLocation.getLatitude();
                    double longitude = bestLocation.getLongitude();
                    executor.execute(new NearbyTask(this, latitude, longitude, distanceKm));
                }
            }
        } else if (id == R.id.action_nearby_clear) {

            // The three nearby keys are removed, and the menu is rebuilt so that
            // onPrepareOptionsMenu re-checks whether the clear item stays visible.
            getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).edit().remove("nearby_ids").remove("nearby_lat").remove("nearby_lon").apply();

            reloadMarkers();
            invalidateOptionsMenu();
        } else if (id == R.id.action_guard) {

            // The flag is flipped and saved first. If guarding is being turned on while location
            // permission is missing, the flag stays true, and onRequestPermissionsResult starts
            // the service once request code 1 is granted.
            boolean enabled = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getBoolean("guard_enabled", false);

            getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).edit().putBoolean("guard_enabled", !enabled).apply();

            if (enabled) {

                stopService(new Intent(this, BorderGuardService.class));
                showMessage("Контроль границ выключен");
            } else if (ensureLocationPermission()) {

                BorderGuardService.startGuard(this);

                // The message shows the configured alarm distance, 100 m when unset.
                showMessage("Контроль границ: сигнал за " + getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getInt("alarm_distance_m", 100) + " м до границы");
            }

            invalidateOptionsMenu();
        } else if (id == R.id.action_settings) {

            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_my_location) {

            if (ensureLocationPermission()) {

                // The component is enabled before its fix is read, so it is built on first use.
                // The camera then jumps to that fix at zoom 14; if no fix exists yet, only a
                // message is shown.
                enableLocationComponent();
                LocationListener2 component = map.locationComponent;
                component.ensureActivated();
                Location location = component.lastLocation;
                if (location == null) {

                    showMessage("Местоположение ещё не определено");
                } else {

                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    CameraPosition position = new CameraPosition(latLng, 14.0d, -1.0d, -1.0d, null);
                    map.moveCamera(CameraUpdates.fromPosition(position));
                }
            }
        } else if (id == R.id.action_teams) {

            if (requireLogin()) {

                // Teams are read from the holder's preferences as a JSON array string, "[]" when
                // absent. An empty array gives the "not a member" title with no items, while
                // Создать and Вступить по коду stay available. Coordinators get a suffix after
                // their name.
                JSONArray teams = ObjectHolder.parseArray(
                        ((SharedPreferences) ObjectHolder.getInstance(this).target).getString("teams", "[]"));
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < teams.length(); i++) {

                    JSONObject team = teams.optJSONObject(i);
                    names.add(team.optString("name") + ("coordinator".equals(team.optString("role")) ? " (координатор)" : ""));
                }

                AlertDialogBuilder teamsDialog = new AlertDialogBuilder(this);

                String title = names.isEmpty() ? "Вы не состоите в командах" : "Мои команды";
                teamsDialog.params.title = title;

                // The listener gets the whole JSON array, so the chosen index maps back to the
                // team object in the same order as the names list.
                teamsDialog.setItems(names.toArray(new String[0]), new DialogActionListener(this, teams, 2));
                teamsDialog.setPositiveButton("Создать", new ActionDialogListener(this, 0));
                teamsDialog.setNeutralButton("Вступить по коду", new ActionDialogListener(this, 1));
                teamsDialog.show();
            }
        } else if (id == R.id.action_account) {
            showAccountDialog();
        } else if (id == R.id.action_clear_cache) {
            Toast.makeText(this, "Кэш очищен", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_info) {
            // Falls back to a dash if the package is not found; otherwise it shows the version
            // name followed by the long version code in brackets.
            String versionLine = "—";
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionLine = packageInfo.versionName + " (" + packageInfo.getLongVersionCode() + ")";
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String infoText = CollectionUtil.concat(
                    "Версия: ",
                    versionLine,
                    "\nРазработчик: " +
                            "Научно-технический центр «Пример»\nАвтор: " +
                            "Иванов И.И.\nАдрес разработчика: " +
                            "developer@mail.example\n\nПриложение для охотников и спасателей\n\nНа телефоне: ");
            // The text goes through a ShowMessageTask queued on the executor, behind any task
            // already waiting, instead of through showMessage.
            executor.execute(new ShowMessageTask(this, infoText, 1));
        } else if (id == R.id.action_exit) {

            // The dialog only asks for confirmation; stopping the services is up to the listener
            // on Выйти.
            AlertDialogBuilder exitDialog = new AlertDialogBuilder(this);
            exitDialog.params.title = "Выход";
            exitDialog.params.message = "Закрыть приложение и остановить все службы" + ": запись трека, контроль границ, дежурную службу SOS?";
            exitDialog.setPositiveButton("Выйти", new ActionDialogListener(this, 2));
            exitDialog.setNegativeButton("Отмена", null);
            exitDialog.show();
        } else {

            // Unknown ids go to the superclass, and its answer is returned unchanged.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Saves the camera target and zoom as floats under cam_lat, cam_lon and cam_zoom, stops
     * location updates and pauses the renderer. Near 55 degrees a float step is about 0.000004
     * degrees, under half a metre, so the restored position may differ by that much.
     */
    @Override
    public final void onPause() {

        super.onPause();
        if (map != null) {

            CameraPosition cameraPosition = map.getCameraPosition();
            double latitude = cameraPosition.target.getLatitude();
            double longitude = cameraPosition.target.getLongitude();

            getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).edit().putFloat("cam_lat", (float) latitude).putFloat("cam_lon", (float) longitude).putFloat("cam_zoom", (float) cameraPosition.zoom).apply();
        }

        // Location is not needed while it's in the background.
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
        // The renderer may be null, so every lifecycle forward checks it first.
        MapRenderer renderer = mapView.mapRenderer;
        if (renderer != null) {

            renderer.onPause();
        }
    }

    /**
     * Runs after each invalidateOptionsMenu. Titles follow the recording and login state, the
     * guard item shows the saved flag, and the clear item appears only when nearby ids exist. The
     * SMS title includes the row count of sms_pending, for example "Входящие метки (3)" for three
     * rows and no count for zero. The count query runs on the calling thread.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_track).setTitle(GeoJsonUtil.isTrackingEnabled(this) ? "Остановить запись трека" : "Записать трек");

        menu.findItem(R.id.action_account).setTitle(ObjectHolder.getInstance(this).hasToken() ? "Учётная запись" : "Вход / регистрация");

        boolean guardOn = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE).getBoolean("guard_enabled", false);

        menu.findItem(R.id.action_guard).setChecked(guardOn);

        menu.findItem(R.id.action_nearby_clear).setVisible(!ShareSelection.getNearBorderIds(this).isEmpty());
        long pendingCount = HuntersDatabase.queryLong(HuntersDatabase.getDatabase(this), "SELECT COUNT(*) FROM sms_pending");

        menu.findItem(R.id.action_sms).setTitle(pendingCount > 0L ? "Входящие метки (" + pendingCount + ")" : "Входящие метки");

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Resumes whatever was waiting on a permission request, chosen by request code. Codes 3 and 4
     * come from sendSms, 5 from the SMS inbox item and 1 from ensureLocationPermission; other
     * codes are ignored. Each result is re-checked with checkPermission instead of being read from
     * grantResults.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3 || requestCode == 4) {

            String permission = requestCode == 3 ? "android.permission.SEND_SMS" : "android.permission.READ_CONTACTS";

            // The pending send is taken and cleared before the retry, so sendSms can store it
            // again if another permission is still missing. Example: SEND_SMS is granted under
            // code 3, then sendSms finds READ_CONTACTS missing and requests code 4; when that is
            // granted, the send finally runs.
            TeamCreateTask pending = pendingSms;
            String title = pendingSmsTitle;
            pendingSms = null;
            pendingSmsTitle = null;

            if (pending != null && TypeUtils.checkPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {

                sendSms(title, pending);
            } else if (pending != null) {

                showMessage(requestCode == 3 ? "Без разрешения на SMS отправка невозможна" : "Без доступа к контактам нельзя выбрать получателя");
            }

        } else {

            if (requestCode == 5) {
                // The inbox opens after the answer whether or not it was granted; a still-missing
                // RECEIVE_SMS only adds a warning.
                if (smsPermissionRequested) {
                    smsPermissionRequested = false;
                    executor.execute(new MapActionTask(this, 4));
                }
                if (TypeUtils.checkPermission(this, "android.permission.RECEIVE_SMS") != PackageManager.PERMISSION_GRANTED) {
                    showMessage("Без разрешения на приём SMS входящие метки не появятся");
                }
                return;
            }

            if (requestCode != 1) {

                return;
            }

            // On grant, the map's location component, the update listener, the guard service (if
            // its saved flag is on) and the SOS service all start.
            boolean granted = TypeUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;

            if (granted) {

                enableLocationComponent();
                startLocationUpdates();
                if (ShareSelection.getPrefs(this).getBoolean("guard_enabled", false)) {

                    BorderGuardService.startGuard(this);
                }

                SosService.startIfEnabled(this);
            }

            // A track start that was waiting on this request runs now if permission was granted.
            // If it was denied, the current track id, when there is one, is deleted and a message
            // is shown.
            if (trackPending) {
                trackPending = false;
                if (granted) {

                    startTrackRecording();
                } else {

                    String trackId = GeoJsonUtil.getCurrentTrackUid(this);
                    if (trackId != null) {

                        GeoJsonUtil.removeTrack(this, trackId);
                    }

                    showMessage("Без доступа к местоположению трек не записать");
                }
            }
        }
    }

    /**
     * Resumes the renderer, restarts location updates and rebuilds the menu, then handles a
     * pending "sms" extra the same way onNewIntent does. Borders are fetched with manual set to
     * false on every resume once the style exists.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MapRenderer renderer = mapView.mapRenderer;
        if (renderer != null) {
            renderer.onResume();
        }
        startLocationUpdates();
        invalidateOptionsMenu();
        Intent intent = getIntent();
        String sms = intent.getStringExtra("sms");
        intent.removeExtra("sms");
        if ("object".equals(sms)) {
            loadSharedObject();
        }
        if (style != null) {
            fetchBorders(false);
        }
    }

    /**
     * A text line with 12dp of top padding, used for notes inside dialog forms.
     */
    public final TextView createTextView(String text) {

        TextView textView = new TextView(this);

        textView.setText(text);

        textView.setPadding(0, dpToPx(12), 0, 0);
        return textView;
    }

    /**
     * A plain EditText with a hint and an input type; TYPE_CLASS_NUMBER limits input to digits.
     */
    public final EditText createEditText(int inputType, String hint) {
        EditText editText = new EditText(this);

        editText.setHint(hint);

        editText.setInputType(inputType);
        return editText;
    }

    /**
     * Adds one RadioButton per value, labelled from labels and tagged with the value, then adds
     * the group to parent. labels must be at least as long as values. The first button is checked,
     * so a non-empty group always has a selection for getCheckedTag.
     */
    public final RadioGroup addRadioGroup(LinearLayout parent, String[] values, String[] labels) {
        RadioGroup radioGroup = new RadioGroup(this);
        for (int i = 0; i < values.length; i++) {
            RadioButton radioButton = new RadioButton(this);

            radioButton.setId(View.generateViewId());

            radioButton.setText(labels[i]);

            radioButton.setTag(values[i]);

            radioGroup.addView(radioButton);
            if (i == 0) {

                radioGroup.check(radioButton.getId());
            }
        }
        parent.addView(radioGroup);
        return radioGroup;
    }

    /**
     * A vertical form container with 20dp padding on both sides, half that on top and none at the
     * bottom. Example at density 2.0: 40px on each side and 20px on top.
     */
    public final LinearLayout createLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(20);
        linearLayout.setPadding(padding, padding / 2, padding, 0);
        return linearLayout;
    }

    /**
     * Multiplies by the display density and truncates toward zero. Example: 12dp at density 2.75
     * is 33.0, giving 33px; 16dp at density 1.5 is 24px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** Значение тега выбранного в группе переключателя. */
    public static String getCheckedTag(RadioGroup radioGroup) {

        // With nothing checked the id is -1 and findViewById returns no view, so this is only used
        // on groups from addRadioGroup, which always check their first button.
        return (String) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()).getTag();
    }

    /** Показывает на карте текущее местоположение; при первом вызове настраивает компонент из атрибутов стиля. */
    public final void enableLocationComponent() {

        // Does nothing without a style and fine location permission. The first call builds the
        // component from theme attributes: options are read and checked, then the layer,
        // indicator, animations, orientation tracker and stale timer are created and a location
        // engine is attached. Every call then enables the component, shows the indicator and
        // resets the camera and render modes.
        if (style != null && TypeUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {

            LocationListener2 component = map.locationComponent;
            MapLibreMap componentMap = component.map;

            if (!component.initialized) {
                Style styleInstance = style;
                // These checks run before any attribute is read, so a missing or not fully loaded
                // style throws at once and no component is built on it.
                if (styleInstance == null) {
                    throw new NullPointerException("Style in LocationComponentActivationOptions is null. Make sure the " + "Style object isn't null. Wait for the map to fully load before passing the " + "Style object to LocationComponentActivationOptions.");
                }

                if (!styleInstance.fullyLoaded) {
                    throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. " +
                            "Wait for the map to fully load before passing the " +
                            "Style object to LocationComponentActivationOptions.");
                }

                // Reads appearance values from the maplibre_LocationComponent style, at positions
                // in StyleAttrs.locationComponent. Missing drawables come back as -1, and missing
                // tint colours as null.
                TypedArray typedArray = obtainStyledAttributes(R.style.maplibre_LocationComponent, StyleAttrs.locationComponent);

                // Stale state starts enabled with a 30000 ms (30 s) timeout and is overridden only
                // when the theme sets those attributes. The other defaults are in the get calls
                // below: accuracy alpha 0.15, icon scale 0.6 to 1.0, duration multiplier 1.1,
                // pulse duration 2300, radius 35 and alpha 1.0.
                boolean enableStaleState = true;
                long staleStateTimeout = 30000L;
                int foregroundDrawable = typedArray.getResourceId(12, -1);
                Integer foregroundTintColor = typedArray.hasValue(15) ? Integer.valueOf(typedArray.getColor(15, -1)) : null;
                int backgroundDrawable = typedArray.getResourceId(3, -1);
                Integer backgroundTintColor = typedArray.hasValue(6) ? Integer.valueOf(typedArray.getColor(6, -1)) : null;
                int foregroundStaleDrawable = typedArray.getResourceId(13, -1);
                Integer foregroundStaleTintColor = typedArray.hasValue(14) ? Integer.valueOf(typedArray.getColor(14, -1)) : null;
                int backgroundStaleDrawable = typedArray.getResourceId(4, -1);
                Integer backgroundStaleTintColor = typedArray.hasValue(5) ? Integer.valueOf(typedArray.getColor(5, -1)) : null;
                int bearingDrawable = typedArray.getResourceId(7, -1);
                Integer bearingTintColor = typedArray.hasValue(8) ? Integer.valueOf(typedArray.getColor(8, -1)) : null;
                if (typedArray.hasValue(11)) {
                    enableStaleState = typedArray.getBoolean(11, true);
                }

                if (typedArray.hasValue(32)) {
                    staleStateTimeout = typedArray.getInteger(32, 30000);
                }

                int gpsDrawable = typedArray.getResourceId(16, -1);
                float elevation = typedArray.getDimension(10, 0.0f);
                int accuracyColor = typedArray.getColor(2, -1);
                float accuracyAlpha = typedArray.getFloat(0, 0.15f);
                boolean trackingGestures = typedArray.getBoolean(34, false);
                float initialMoveThreshold = typedArray.getDimension(35, getResources().getDimension(R.dimen.maplibre_locationComponentTrackingInitialMoveThreshold));
                float multiFingerMoveThreshold = typedArray.getDimension(36, getResources().getDimension(R.dimen.maplibre_locationComponentTrackingMultiFingerMoveThreshold));
                // The array order here is the order componentMap.setPadding receives, as its four
                // arguments, in both places below.
                int[] padding = {typedArray.getInt(18, 0), typedArray.getInt(20, 0), typedArray.getInt(19, 0), typedArray.getInt(17, 0)};
                String layerAbove = typedArray.getString(21);
                String layerBelow = typedArray.getString(22);
                float minIconScale = typedArray.getFloat(24, 0.6f);
                float maxIconScale = typedArray.getFloat(23, 1.0f);
                float durationMultiplier = typedArray.getFloat(33, 1.1f);
                boolean compassAnimation = typedArray.getBoolean(9, true);
                boolean accuracyAnimation = typedArray.getBoolean(1, true);
                boolean pulseEnabled = typedArray.getBoolean(28, false);
                Boolean pulseFadeEnabled = typedArray.getBoolean(29, true);
                // With no pulse colour attribute the value is 0 instead of null, so
                // options.pulseColor is never null.
                int pulseColor;
                if (typedArray.hasValue(26)) {
                    pulseColor = typedArray.getColor(26, -1);
                } else {
                    pulseColor = 0;
                }
                float pulseSingleDuration = typedArray.getFloat(27, 2300.0f);
                float pulseMaxRadius = typedArray.getFloat(31, 35.0f);
                float pulseAlpha = typedArray.getFloat(25, 1.0f);
                // Recycled once all values have been read; nothing below uses typedArray.
                typedArray.recycle();

                // Every drawable name field is set to null, so icons come only from the resource
                // ids read above; multiFingerProtectedArea is null as well.
                LocationOptions options = new LocationOptions();
                options.accuracyAlpha = accuracyAlpha;
                options.accuracyColor = accuracyColor;
                options.backgroundStaleDrawable = backgroundStaleDrawable;
                options.backgroundStaleName = null;
                options.foregroundStaleDrawable = foregroundStaleDrawable;
                options.foregroundStaleName = null;
                options.gpsDrawable = gpsDrawable;
                options.gpsName = null;
                options.foregroundDrawable = foregroundDrawable;
                options.foregroundName = null;
                options.backgroundDrawable = backgroundDrawable;
                options.backgroundName = null;
                options.bearingDrawable = bearingDrawable;
                options.bearingName = null;
                options.bearingTintColor = bearingTintColor;
                options.foregroundTintColor = foregroundTintColor;
                options.backgroundTintColor = backgroundTintColor;
                options.foregroundStaleTintColor = foregroundStaleTintColor;
                options.backgroundStaleTintColor = backgroundStaleTintColor;
                options.elevation = elevation;
                options.enableStaleState = enableStaleState;
                options.staleStateTimeout = staleStateTimeout;
                options.padding = padding;
                options.maxIconScale = maxIconScale;
                options.minIconScale = minIconScale;
                options.trackingGestures = trackingGestures;
                options.initialMoveThreshold = initialMoveThreshold;
                options.multiFingerMoveThreshold = multiFingerMoveThreshold;
                options.multiFingerProtectedArea = null;
                options.layerAbove = layerAbove;
                options.layerBelow = layerBelow;
                options.durationMultiplier = durationMultiplier;
                options.compassAnimation = compassAnimation;
                options.accuracyAnimation = accuracyAnimation;
                options.pulseEnabled = pulseEnabled;
                options.pulseFadeEnabled = pulseFadeEnabled;
                options.pulseColor = pulseColor;
                options.pulseSingleDuration = pulseSingleDuration;
                options.pulseMaxRadius = pulseMaxRadius;
                options.pulseAlpha = pulseAlpha;

                // Validation runs after the options are filled but before they are attached, so a
                // bad theme throws before the component changes. Alpha must be between 0 and 1,
                // elevation must not be negative, and at most one of layerAbove and layerBelow may
                // be set.
                if (accuracyAlpha < 0.0f || accuracyAlpha > 1.0f) {
                    throw new IllegalArgumentException("Accuracy alpha value must be between 0.0 and 1.0.");
                }

                if (elevation < 0.0f) {
                    throw new IllegalArgumentException(
                            "Invalid shadow size " + elevation + ". Must be >= 0");
                }

                if (layerAbove != null && layerBelow != null) {

                    throw new IllegalArgumentException(
                            "You cannot set both layerAbove and layerBelow options. "
                                    + "Choose one or the other.");
                }

                // The component is marked initialized first, so this block runs once per
                // component; the style is checked once more before anything is attached.
                if (!component.initialized) {

                    component.initialized = true;

                    if (!styleInstance.fullyLoaded) {

                        throw new IllegalStateException("Style is invalid, provide the most recently loaded one.");
                    }

                    component.options = options;
                    // The component's camera move and idle listeners are added to two lists
                    // reached through the map, so it hears about camera changes.
                    ((MapView) componentMap.onGesturesManagerInteractionListener.mapView).mapGestureDetector.onMapClickListenerList.add(component.moveListener);
                    ((MapView) componentMap.onGesturesManagerInteractionListener.mapView).mapGestureDetector.onMapLongClickListenerList.add(component.idleListener);

                    // The layer gets two SupportProvider instances, a callback bound to this
                    // activity, the options and the component's render listener.
                    SupportProvider sourceProvider = new SupportProvider(5);
                    SupportProvider featureProvider = new SupportProvider(4);
                    IndexedCallback bitmapProvider = new IndexedCallback(13, this);

                    component.layer = new LocationLayer(component.map, styleInstance, sourceProvider, featureProvider, bitmapProvider, options, component.renderListener);

                    component.indicator = new LocationIndicator(this, component.map, component.transform, component.trackingListener, options, component.indicatorCallback);

                    Projection projection = componentMap.projection;
                    // The two animator providers are static fields created on first need, so every
                    // component built here shares the same pair.
                    if (SupportProvider.animatorProvider == null) {
                        SupportProvider.animatorProvider = new SupportProvider(10);
                    }
                    if (SupportProvider.animatorSetProvider == null) {
                        SupportProvider.animatorSetProvider = new SupportProvider(9);
                    }
                    AnimationCoordinator coordinator = new AnimationCoordinator(projection, SupportProvider.animatorProvider, SupportProvider.animatorSetProvider);

                    component.animationCoordinator = coordinator;
                    coordinator.durationMultiplier = durationMultiplier;

                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                    // The orientation tracker is created only when both the window and sensor
                    // services are available; otherwise the field is left unset.
                    if (windowManager != null && sensorManager != null) {

                        component.orientationTracker = new OrientationTracker(windowManager, sensorManager);
                    }

                    component.staleTimer = new StaleTimer(component.staleListener, options);

                    // Applies the padding array to the map; the same call repeats in the apply
                    // block below.
                    componentMap.setPadding(padding[0], padding[1], padding[2], padding[3]);

                    component.setRenderMode(18);
                    component.setCameraMode(8);
                    component.refreshState();
                }

                // Still inside the first-use branch: the options are stored again and, when
                // componentMap.getStyle() is non-null, pushed to the layer and indicator.
                component.ensureActivated();

                component.options = options;

                if (componentMap.getStyle() != null) {

                    component.layer.applyOptions(options);

                    component.indicator.applyOptions(options);

                    // Enabling re-applies the current stale state. Disabling a timer that was
                    // enabled clears its pending messages and reports "not stale" to its listener.
                    StaleTimer staleTimer = component.staleTimer;
                    if (enableStaleState) {

                        staleTimer.setStale(staleTimer.stale);
                    } else if (staleTimer.enabled) {

                        staleTimer.handler.removeCallbacksAndMessages(null);

                        staleTimer.listener.onStaleChanged(false);
                    }

                    staleTimer.enabled = enableStaleState;

                    // A new timeout only replaces a queued message with what 1. If one is queued,
                    // it is cancelled and requeued with the new delay counted from now; otherwise
                    // nothing is scheduled.
                    staleTimer.timeout = staleStateTimeout;
                    Handler handler = staleTimer.handler;
                    if (handler.hasMessages(1)) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(1, staleTimer.timeout);
                    }

                    AnimationCoordinator coordinator = component.animationCoordinator;
                    coordinator.durationMultiplier = durationMultiplier;

                    coordinator.compassAnimated = compassAnimation;
                    coordinator.accuracyAnimated = accuracyAnimation;

                    // Pulse on starts it through the component; pulse off cancels animator 9 and
                    // switches the layer pulse off.
                    if (pulseEnabled) {

                        component.enablePulse();
                    } else {

                        coordinator.cancelAnimator(9);
                        component.layer.pulse.setEnabled(false);
                    }

                    componentMap.setPadding(padding[0], padding[1], padding[2], padding[3]);
                }

                // Источник местоположения
                // A new engine is built on the application context. Any previous engine first
                // loses the component's callback, so two engines never deliver to it at the same
                // time.
                ObjectHolder engineSource = new ObjectHolder(getApplicationContext(), 12);
                ComponentWrapper engine = new ComponentWrapper(12, engineSource);

                LocationStore engineCallback = (LocationStore) component.engineCallback;
                component.ensureActivated();
                ComponentWrapper previousEngine = (ComponentWrapper) component.engine;
                if (previousEngine != null) {
                    previousEngine.removeLocationListener(engineCallback);
                    component.engine = null;
                }

                // The request interval is copied before the swap. Updates are requested on the
                // main looper only when the style is ready and the component is enabled; otherwise
                // the engine is just stored.
                component.requestInterval = component.engineRequest.value;
                component.engine = engine;
                if (component.styleReady && component.enabled) {
                    component.prepareEngine();
                    engine.requestLocationUpdates(
                            new IdKey(component.engineRequest),
                            engineCallback,
                            Looper.getMainLooper());
                }
            }

            // Runs on every call, first or not: enables the component, refreshes its state, shows
            // the indicator and sets the camera and render modes.
            component.ensureActivated();

            component.enabled = true;

            component.refreshState();

            component.indicator.visible = true;

            component.setCameraMode(8);
            component.setRenderMode(4);
        }
    }

    /** Показывает окно загрузки границ угодий и запускает загрузку в фоне. */
    public final void showBorderLoading() {
        // Shows a non-cancelable dialog with a spinner, then hands the dialog to DispatchTask
        // on the executor, where it runs after any task already queued.
        View progress = new ProgressBar(this);
        progress.setPadding(0, dpToPx(16), 0, dpToPx(16));
        AlertDialogBuilder loadingDialog = new AlertDialogBuilder(this);
        DialogParams params = loadingDialog.params;
        params.title = "Загрузка границ угодий…";
        params.message = "Первый запуск: границы сохраняются на телефоне и дальше доступны без интернета.";
        params.view = progress;
        params.cancelable = false;
        AppDialog dialog = loadingDialog.show();
        DispatchTask task = new DispatchTask(this, dialog, 7);
        executor.execute(task);
    }

    /** Загружает границы угодий — при возврате в приложение и по кнопке. */
    public final void fetchBorders(boolean manual) {
        // manual is passed to the task: onResume passes false and the menu item passes true.
        MapRefreshTask task = new MapRefreshTask(this, manual);
        executor.execute(task);
    }

    public final void showMessage(String message) {

        // Posts through runOnUiThread, so executor tasks can call it; on the main thread the
        // message runs at once.
        runOnUiThread(new ShowMessageTask(this, message, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the login screen started by requireLogin and showAccountDialog.
        // RESULT_OK refreshes the account-dependent menu and reloads markers; any other
        // result is ignored.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            invalidateOptionsMenu();
            reloadMarkers();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // MapLibre.getInstance runs before setContentView, so the library is set up before the
        // MapView in the layout is created.
        MapLibre.getInstance(this);

        setContentView(R.layout.activity_map);

        actionHelper = new ComponentWrapper(this, executor, 11);

        mapView = findViewById(R.id.mapView);
        // Saved map state is handed to the view only when the bundle carries the
        // maplibre_savedState flag.
        if (savedInstanceState != null && savedInstanceState.getBoolean("maplibre_savedState")) {
            mapView.savedInstanceState = savedInstanceState;
        }
        MapLibreMap loadedMap = mapView.maplibreMap;
        // If the view holds no map yet, the activity adds itself, as a MapCallbacks, to a list on
        // the view and returns. Otherwise map is set at once and a style load starts with
        // StyleLoadedCallback.
        if (loadedMap == null) {
            mapView.mapCallback.onMapReadyCallbackList.add(this);
            return;
        }

        map = loadedMap;
        loadedMap.setStyle(new OptionHolder(11), new StyleLoadedCallback(this));
    }

    /** The map view calls this once its map exists; the style load then starts as in onCreate. */
    @Override
    public final void onMapReady(MapLibreMap loadedMap) {
        map = loadedMap;
        loadedMap.setStyle(new OptionHolder(11), new StyleLoadedCallback(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops queued handler work, namely the delayed marker task and refreshTask.
        // executor.shutdown lets tasks already submitted finish but rejects new ones, so nothing
        // may submit work after this point.
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdown();
        mapView.onDestroy();
    }

    /**
     * Replaces the GeoJSON of the named source with the given string. It does nothing if the style
     * is missing or not fully loaded (the same fullyLoaded flag enableLocationComponent checks), or if no
     * source has that id.
     */
    public final void updateSource(String sourceId, String geoJson) {
        Style styleInstance = style;
        if (styleInstance == null || !styleInstance.fullyLoaded) {
            return;
        }
        GeoJsonSource geoJsonSource = (GeoJsonSource) styleInstance.getSource(sourceId);
        if (geoJsonSource != null) {
            geoJsonSource.setGeoJson(geoJson);
        }
    }

    /**
     * Queued on the single executor, so repeated calls run one after another and never in
     * parallel.
     */
    public final void reloadMarkers() {
        executor.execute(new MapActionTask(this, 1));
    }

    /** Проверяет в фоне, не пришла ли метка по SMS, если диалог ещё не показан. */
    public final void loadSharedObject() {
        // Skips when the activity is finishing or a marker dialog is already open, so only one
        // incoming marker is offered at a time.
        if (isFinishing() || activeDialog != null) {
            return;
        }
        executor.execute(new MapActionTask(this, 2));
    }

    /**
     * Builds a summary of an incoming marker and asks whether to add it. The phone, title and
     * description lines appear only when non-empty. A second call returns at once while
     * activeDialog is set.
     */
    public final void showAddMarkerDialog(JSONObject data) {
        if (activeDialog != null) {
            return;
        }
        String typeLabel = ObjectHolder.getInstance(this).getTypeDisplayName(data.optString("type"));
        StringBuilder builder = new StringBuilder("От кого: ");
        builder.append(data.optString("sender_name"));
        if (!data.optString("sender").isEmpty()) {
            builder.append("\nТелефон: ");
            builder.append(data.optString("sender"));
        }
        builder.append("\n\nМетка: ");
        builder.append(typeLabel);
        if (!data.optString("title").isEmpty()) {
            builder.append("\nНазвание: ");
            builder.append(data.optString("title"));
        }
        if (!data.optString("description").isEmpty()) {
            builder.append("\nОписание: ");
            builder.append(data.optString("description"));
        }
        // Locale.US keeps a dot as the decimal separator whatever the phone's language, with six
        // decimals, so 55.1 becomes "55.100000". A missing lat or lon prints as NaN, because
        // optDouble returns NaN.
        builder.append(
                String.format(
                        Locale.US,
                        "\nКоординаты: %.6f, %.6f",
                        data.optDouble("lat"),
                        data.optDouble("lon")
                )
        );
        AlertDialogBuilder markerDialog = new AlertDialogBuilder(this);

        markerDialog.params.title = "Добавить метку на карту?";
        markerDialog.params.message = builder.toString();
        // Добавить and Отклонить both get the marker data, each with a different mode number;
        // Позже only closes the dialog.
        markerDialog.setPositiveButton("Добавить", new SmsPendingClickListener(this, data, 1));
        markerDialog.setNegativeButton("Отклонить", new SmsPendingClickListener(this, data, 2));

        markerDialog.setNeutralButton("Позже", null);
        markerDialog.params.onDismiss = new DialogDismissListener(this);
        // The dialog is created and stored in activeDialog before show, so this method and
        // loadSharedObject already treat it as open; the dismiss listener is attached before that.
        AppDialog dialog = markerDialog.create();
        activeDialog = dialog;
        dialog.show();
    }

    public final void moveCameraToIntent(Intent intent) {
        // Needs the map and a "lat" extra; lon defaults to 0. Only "lat" is removed afterwards,
        // which is enough because it is the key checked here, so the same intent never moves the
        // camera twice.
        if (map == null || !intent.hasExtra("lat")) {
            return;
        }
        LatLng latLng = new LatLng(intent.getDoubleExtra("lat", 0.0d), intent.getDoubleExtra("lon", 0.0d));
        CameraPosition position = new CameraPosition(latLng, 14.0d, -1.0d, -1.0d, null);
        map.moveCamera(CameraUpdates.fromPosition(position));
        intent.removeExtra("lat");
    }

    // Permissions
    public final boolean ensureLocationPermission() {

        // Returns true at once when fine location is granted. Otherwise it requests a bundle under
        // code 1: both location permissions, SMS send and receive, and notifications on API 33+.
        // It then returns false, and the granted path continues in onRequestPermissionsResult, not
        // in the caller.
        int state = TypeUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION");
        if (state == PackageManager.PERMISSION_GRANTED) {

            return true;
        } else {

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
            permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            permissions.add("android.permission.SEND_SMS");
            permissions.add("android.permission.RECEIVE_SMS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add("android.permission.POST_NOTIFICATIONS");
            }

            TypeUtils.requestPermissions(this, permissions.toArray(new String[0]), 1);
            return false;
        }
    }

    public final boolean requireLogin() {
        // On false a message is shown and the login screen opens for result code 2, which
        // onActivityResult handles.
        if (ObjectHolder.getInstance(this).hasToken()) {

            return true;
        }

        showMessage("Сначала войдите в учётную запись");
        startActivityForResult(new Intent(this, LoginActivity.class), 2);
        return false;
    }

    public final void startLocationUpdates() {
        // Any existing registration is removed first, so repeated calls from onResume and the
        // permission result never register the listener twice. Each of gps and network that the
        // device has is asked for updates every 2000 ms (2 s) with no minimum distance, delivered
        // on the main looper.
        if (TypeUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            locationManager.removeUpdates(locationListener);
            String[] providers = {"gps", "network"};
            for (int i = 0; i < 2; i++) {
                String provider = providers[i];
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, 2_000L, 0.0f, locationListener, Looper.getMainLooper());
                }
            }
        }
    }

    /** Запускает службу записи трека. */
    public final void startTrackRecording() {
        // Clears trackPending, starts the recording service in the foreground, reposts refreshTask
        // (removing it first so only one copy is queued) and rebuilds the menu so the item title
        // changes.
        trackPending = false;
        startForegroundService(new Intent(this, TrackService.class));
        mainHandler.removeCallbacks(refreshTask);
        mainHandler.post(refreshTask);
        invalidateOptionsMenu();
        showMessage("Запись трека начата");
    }

    /**
     * Последнее известное местоположение: сначала полученное приложением, затем из компонента карты,
     * затем самое свежее из последних известных у GPS и сети.
     */
    public final Location getBestLocation() {
        // Checks lastLocation first. Next comes the component's last fix, but only if the
        // component is initialized. Last is the newer of the gps and network last known fixes by
        // getTime; for example, gps at t=1000 and network at t=1500 returns the network fix.
        // Returns null when none exists.
        Location best = lastLocation;
        LocationListener2 component = map.locationComponent;
        if (best == null && component.initialized) {
            component.ensureActivated();
            best = component.lastLocation;
        }
        if (best == null) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            String[] providers = {"gps", "network"};
            for (int i = 0; i < 2; i++) {
                Location lastKnownLocation = locationManager.getLastKnownLocation(providers[i]);
                if (lastKnownLocation != null && (best == null || lastKnownLocation.getTime() > best.getTime())) {
                    best = lastKnownLocation;
                }
            }
        }
        return best;
    }

    /** Открывает набор номера 112. */
    public final void dialEmergency() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:112")));
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public final void onStart() {
        // The view's s flag makes sure the two shared resources are activated once, and onStop
        // reverses it. When a map exists, its location component is marked started and refreshed.
        super.onStart();
        MapView mapView = this.mapView;
        if (!mapView.isStarted) {
            ConnectivityReceiver.instance(mapView.getContext()).activate();
            FileSource.getInstance(mapView.getContext()).activate();
            mapView.isStarted = true;
        }
        MapLibreMap loadedMap = mapView.maplibreMap;
        if (loadedMap != null) {
            LocationListener2 component = loadedMap.locationComponent;
            component.started = true;
            component.refreshState();
        }
        MapRenderer renderer = mapView.mapRenderer;
        if (renderer != null) {
            renderer.onStart();
        }
        // The network callback and SMS receiver are registered here and removed in onStop, so both
        // are live only between start and stop.
        getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
        IntentFilter intentFilter = new IntentFilter("com.calvolor.hunterlands.SMS_SHARE_CHANGED");
        // From API 33 the receiver is registered with an explicit flag argument. Before that, it
        // is protected by a permission named after the package plus
        // DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION. If the app lacks it, API 29+ retries with
        // getOpPackageName, and a RuntimeException is thrown when that also fails or when the API
        // is below 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, intentFilter, null, null, RECEIVER_NOT_EXPORTED);
        } else {
            String permission = getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (TypeUtils.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permission = getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
                    if (TypeUtils.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        throw new RuntimeException(CollectionUtil.concat("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
                    }
                    registerReceiver(smsReceiver, intentFilter, permission, null);
                    return;
                }
                throw new RuntimeException(CollectionUtil.concat("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
            }
            registerReceiver(smsReceiver, intentFilter, permission, null);
        }
    }

    @Override
    public final void onStop() {
        // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
        // registered; catching it lets onStop still unregister the receiver and stop the map.
        try {
            getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException ignored) {
        }

        // Pairs with the registration in onStart.
        unregisterReceiver(smsReceiver);

        super.onStop();
        MapView mapView = this.mapView;
        AttributionClickHandler clickHandler = mapView.attributionClickListener;
        // An attribution dialog that is still showing is dismissed before the activity stops.
        if (clickHandler != null) {
            ((ClickOwner) clickHandler.owner).getClass();
            org.maplibre.android.maps.AttributionDialogManager dialogManager = (org.maplibre.android.maps.AttributionDialogManager) clickHandler.dialogManager;
            Dialog dialog = dialogManager.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialogManager.dialog.dismiss();
            }
        }
        // With a map, the view's gesture detector cancels its animators, then the location
        // component is stopped and marked not started, undoing onStart.
        if (mapView.maplibreMap != null) {
            mapView.mapGestureDetector.cancelAnimators();
            LocationListener2 component = mapView.maplibreMap.locationComponent;
            component.stop();
            component.started = false;
        }
        MapRenderer renderer = mapView.mapRenderer;
        if (renderer != null) {
            renderer.onStop();
        }
        // Mirrors onStart: the shared resources are released only if this view activated them, and
        // the flag is then cleared.
        if (mapView.isStarted) {
            ConnectivityReceiver.instance(mapView.getContext()).deactivate();
            FileSource.getInstance(mapView.getContext()).deactivate();
            mapView.isStarted = false;
        }
    }

    /**
     * Guests go straight to the login screen with result code 2. Others see their profile: the
     * subscription end as dd.MM.yyyy from the subscription_until milliseconds, the license or "не
     * указан" when null, and server quotas with defaults of 0 used and 10 allowed, for example
     * "Треки на сервере: 3 из 10".
     */
    public final void showAccountDialog() {
        ObjectHolder dataRepository = ObjectHolder.getInstance(this);
        if (!dataRepository.hasToken()) {

            startActivityForResult(new Intent(this, LoginActivity.class), 2);
            return;
        }

        JSONObject data = dataRepository.getUserJson();
        String subStatus = data.optBoolean("subscribed")
                ? "действует до " + DateFormat.format("dd.MM.yyyy", data.optLong("subscription_until"))
                : "нет (метки и треки видны только вам)";
        String huntingLicense = data.isNull("hunting_license") ? "не указан" : data.optString("hunting_license");
        String quota = "\nТреки на сервере: " +
                        dataRepository.getUserJson().optInt("tracks_count", 0) + " из " +
                        dataRepository.getUserJson().optInt("track_limit", 10) +
                        "\nМетки на сервере: " +
                        dataRepository.getUserJson().optInt("objects_count", 0) + " из " + dataRepository.getUserJson().optInt("object_limit", 10);
        AlertDialogBuilder accountDialog = new AlertDialogBuilder(this);
        accountDialog.params.title = data.optString("name");
        accountDialog.params.message = data.optString("email") + "\n\nОхотничий билет: " + huntingLicense +
                        "\nПодписка: " + subStatus + quota;
        accountDialog.setPositiveButton("OK", null);
        accountDialog.setNeutralButton("Изменить", new ActionDialogListener(this, 5));
        accountDialog.setNegativeButton("Выйти", new ActionDialogListener(this, 7));
        accountDialog.show();
    }

    /** Выполняет запрос к серверу в фоне и при успехе показывает сообщение. */
    public final void runServerAction(ThrowingRunnable action, String successMessage) {

        // Runs on the executor, after any task already queued.
        SwitchRunnable task = new SwitchRunnable(this, action, successMessage, 7);
        executor.execute(task);
    }

    /** Отправляет SMS; без разрешений сначала запрашивает их и запоминает отправку. */
    public final void sendSms(String dialogTitle, TeamCreateTask sms) {
        // Permissions are checked in order: SEND_SMS under code 3, then READ_CONTACTS under code
        // 4. A missing one stores the contact dialog's title and the send and returns. onRequestPermissionsResult
        // calls this method again, so both permissions are requested one at a time before the send
        // task is queued.
        if (TypeUtils.checkPermission(this, "android.permission.SEND_SMS") != PackageManager.PERMISSION_GRANTED) {

            pendingSmsTitle = dialogTitle;
            pendingSms = sms;
            TypeUtils.requestPermissions(this, new String[]{"android.permission.SEND_SMS"}, 3);

        } else if (TypeUtils.checkPermission(this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {

            pendingSmsTitle = dialogTitle;
            pendingSms = sms;
            TypeUtils.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 4);

        } else {

            SwitchRunnable task = new SwitchRunnable(this, dialogTitle, sms, 4);
            executor.execute(task);
        }
    }
}
