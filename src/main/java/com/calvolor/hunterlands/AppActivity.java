package com.calvolor.hunterlands;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import unnamed.InsetsListener;
import unnamed.ai;
import unnamed.bi;
import unnamed.cj0;
import unnamed.Intrinsics;
import unnamed.me0;
import unnamed.ne0;
import unnamed.BaseActivity;
import unnamed.Mapper;
import unnamed.wh;
import unnamed.xh;
import unnamed.yh;
import unnamed.zh;

public class AppActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Mapper statusBarDarkMode = new me0();
        ne0 statusBarStyle = new ne0(0, 0, statusBarDarkMode);
        int lightScrim = wh.a;
        int darkScrim = wh.b;
        Mapper navigationBarDarkMode = new me0();
        // The status bar style passes 0 for both scrim colours, while the navigation bar style
        // takes wh.a and wh.b.
        ne0 navigationBarStyle = new ne0(lightScrim, darkScrim, navigationBarDarkMode);
        View decorView = this.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue("getDecorView(...)", decorView);
        Resources resources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue("getResources(...)", resources);
        boolean statusBarDark = (Boolean) statusBarDarkMode.transform(resources);
        Resources navigationResources = decorView.getResources();
        Intrinsics.checkNotNullExpressionValue("getResources(...)", navigationResources);
        boolean navigationBarDark = (Boolean) navigationBarDarkMode.transform(navigationResources);
        // The implementation for the running API level is created once and cached.
        xh impl = wh.c;
        // On first use, the implementation is chosen by SDK level, testing the highest threshold
        // first (35, 30, 29, 28, else the base xh). It is stored in wh.c so later activities reuse
        // it.
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                impl = new bi();
            } else if (sdk >= Build.VERSION_CODES.R) {
                impl = new ai();
            } else if (sdk >= Build.VERSION_CODES.Q) {
                impl = new zh();
            } else if (sdk >= Build.VERSION_CODES.P) {
                impl = new yh();
            } else {
                impl = new xh();
            }
            wh.c = impl;
        }
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue("getWindow(...)", window);
        // Window styling happens before setContentView. Both styles apply to the same window and
        // decor view.
        impl.b(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);
        Window cutoutWindow = this.getWindow();
        Intrinsics.checkNotNullExpressionValue("getWindow(...)", cutoutWindow);
        impl.a(cutoutWindow);
        this.setContentView(R.layout.activity_app);
        View root = this.findViewById(R.id.main);
        InsetsListener listener = new InsetsListener(0);
        cj0.j(root, listener);
    }
}
