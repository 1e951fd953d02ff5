/*
 * Sets up the activity's window for edge-to-edge drawing, then shows its layout. onCreate builds a
 * status bar style with zero scrims and a navigation bar style with the default scrims, each
 * holding its own dark-mode detector, and asks each detector for a flag using the decor view's
 * resources. It then takes a version-specific implementation from the static EdgeToEdge.Impl cache
 * and applies the styles and the display cutout mode to the window. Only after that does it
 * inflate activity_app and attach an insets listener to the layout's root.
 */
package com.calvolor.hunterlands;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import unnamed.BaseActivity;
import unnamed.DefaultDarkModeDetector;
import unnamed.EdgeToEdge;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.InsetsListener;
import unnamed.Intrinsics;
import unnamed.Mapper;
import unnamed.SystemBarStyle;
import unnamed.ViewCompat;

public class AppActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Kept in a local because the same detector instance goes into the style and is also
        // evaluated below for the current flag.
        Mapper statusBarDarkMode = new DefaultDarkModeDetector();
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, statusBarDarkMode);
        int lightScrim = EdgeToEdge.DefaultLightScrim;
        int darkScrim = EdgeToEdge.DefaultDarkScrim;
        Mapper navigationBarDarkMode = new DefaultDarkModeDetector();
        // The status bar style passes 0 for both scrim colours, while the navigation bar style
        // takes EdgeToEdge.DefaultLightScrim and DefaultDarkScrim.
        SystemBarStyle navigationBarStyle = new SystemBarStyle(lightScrim, darkScrim, navigationBarDarkMode);
        View decorView = this.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue("getDecorView(...)", decorView);
        Resources resources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue("getResources(...)", resources);
        // transform returns an Object and the cast unboxes it, so the detector must yield a
        // Boolean here or a ClassCastException is thrown.
        boolean statusBarDark = (Boolean) statusBarDarkMode.transform(resources);
        Resources navigationResources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue("getResources(...)", navigationResources);
        boolean navigationBarDark = (Boolean) navigationBarDarkMode.transform(navigationResources);
        // The implementation for the running API level is created once and cached.
        EdgeToEdgeBase impl = EdgeToEdge.Impl;
        // On first use, the implementation is chosen by SDK level, testing the highest threshold
        // first (35, 30, 29, 28, else the base EdgeToEdgeBase). It is stored in EdgeToEdge.Impl so
        // later activities reuse it.
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                impl = new EdgeToEdgeApi35();
            } else if (sdk >= Build.VERSION_CODES.R) {
                impl = new EdgeToEdgeApi30();
            } else if (sdk >= Build.VERSION_CODES.Q) {
                impl = new EdgeToEdgeApi29();
            } else if (sdk >= Build.VERSION_CODES.P) {
                impl = new EdgeToEdgeApi28();
            } else {
                impl = new EdgeToEdgeBase();
            }
            EdgeToEdge.Impl = impl;
        }
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue("getWindow(...)", window);
        // Receives both styles plus the two flags computed above; window styling is applied before
        // setContentView.
        impl.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        Window cutoutWindow = this.getWindow();
        Intrinsics.checkNotNullExpressionValue("getWindow(...)", cutoutWindow);
        impl.adjustLayoutInDisplayCutoutMode(cutoutWindow);
        this.setContentView(R.layout.activity_app);
        // R.id.main is looked up in the layout inflated on the line before, so this must follow
        // setContentView.
        View root = this.findViewById(R.id.main);
        InsetsListener listener = new InsetsListener(0);
        ViewCompat.setOnApplyWindowInsetsListener(root, listener);
    }
}
