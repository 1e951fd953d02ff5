package com.calvolor.hunterlands;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Before
    public void startServer() throws Exception {
        dropSingletons();
        server = new HuntersServer().start(0);
        System.setProperty("hunters.server", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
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
    }

    /// Runs the main looper until the condition holds, while the app's own threads work.
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in time");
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
}
