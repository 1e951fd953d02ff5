/*
 * After the device finishes booting, starts SosService through its own enabled check, and starts
 * BorderGuardService only when guard_enabled is true; a RuntimeException from either start is
 * logged so the receiver returns normally.
 */
package com.calvolor.hunterlands;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.ShareSelection;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            try {
                SosService.startIfEnabled(context);
                if (ShareSelection.getPrefs(context).getBoolean("guard_enabled", false)) {
                    BorderGuardService.startGuard(context);
                }
            } catch (RuntimeException e) {
                Log.w("BootReceiver", "службы не запущены: " + e.getMessage());
            }
        }
    }
}
