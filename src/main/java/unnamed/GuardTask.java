package unnamed;

import android.app.NotificationManager;

import com.calvolor.hunterlands.BorderGuardService;

import java.util.HashSet;

/**
 * Worker step of the border guard. Kind 0 loads every stored border into the service, where the
 * location checks on the same worker read it, and drops the alerts of borders no longer stored.
 */
public final class GuardTask implements Runnable {
    public final int kind;
    public final BorderGuardService service;

    public GuardTask(BorderGuardService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        service.borders = BorderStore.getInstance(service).queryBorders(null);
        HashSet loaded = new HashSet();
        for (Object item : service.borders) {
            loaded.add(((Border) item).id);
        }
        service.alertedBorderIds.keySet().retainAll(loaded);
        if (service.borders.isEmpty()) {
            service.getSystemService(NotificationManager.class)
                    .notify(2, service.buildNotification("Границы угодий не загружены"));
        }
    }
}
