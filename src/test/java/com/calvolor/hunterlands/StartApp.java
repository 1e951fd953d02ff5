/*
 * Runs the app once outside the suite: starts a local server, points the app at it through the
 * hunters.server property, opens the map under Robolectric with native graphics, then prints the
 * title, stored border count, any showing dialog, visible texts and visible menu items, and saves
 * a PNG of the window. The server is stopped in finally even when a step throws.
 */
package com.calvolor.hunterlands;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import server.HuntersServer;
import unnamed.HuntersDatabase;

/// The README's start command: starts the server stand-in, launches the launcher activity under
/// Robolectric, prints what the screen shows and saves it as target/map-screen.png. Its name keeps
/// it out of `mvn test`; run it with `mvn test -Dtest=StartApp`.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HuntersServer server = new HuntersServer().start(0);
        // The property is set before the activity is built so the app's requests reach this
        // server.
        System.setProperty("hunters.server", server.url());
        try {
            MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
            // Real sleeps plus looper idling, 50 × 100 ms ≈ 5 s in all, give background loading
            // time to finish and post its results to the main thread.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The menu is rebuilt after loading so the printed items reflect the loaded state.
            activity.invalidateOptionsMenu();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getTitle());
            System.out.println("borders stored: " + HuntersDatabase.queryLong(HuntersDatabase.getDatabase(activity), "SELECT COUNT(*) FROM borders"));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            }
            print(activity.getWindow().getDecorView());
            // A fresh RoboMenu is filled through the activity's own callbacks, which makes the
            // visible and checked items readable.
            Menu menu = new RoboMenu(activity);
            activity.onCreateOptionsMenu(menu);
            activity.onPrepareOptionsMenu(menu);
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    System.out.println("menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " [x]" : ""));
                }
            }
            View root = activity.getWindow().getDecorView();
            // The decor view has its size from setup; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/map-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved target/map-screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks visible views depth first printing non-empty texts; a hidden group skips its whole
     * subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
