package unnamed;

import com.calvolor.hunterlands.SosActivity;
import com.calvolor.hunterlands.SosService;
import com.calvolor.hunterlands.TrackService;

/**
 * Repeating poll on the main handler, chosen by kind: it queues one round of work on the host's
 * executor and posts itself again. 12 refreshes the SOS event screen (TaskRunner 19 gets this task
 * and posts the result back with it), 13 is the SOS duty check of SosService, 18 sends the
 * recorded track points of TrackService.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object host;

    public TaskRunnable(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                SosActivity activity = (SosActivity) this.host;
                activity.executor.execute(new TaskRunner(19, this));
                activity.handler.postDelayed(this, 10000L);
                return;
            }
            case 13: {
                SosService service = (SosService) this.host;
                service.executor.execute(new DispatchTask(service, service.getApplicationContext(), 15));
                service.handler.postDelayed(this, 60000L);
                return;
            }
            default: {
                TrackService service = (TrackService) this.host;
                service.executor.execute(new CleanupTask(service.getApplicationContext(), 3));
                service.handler.postDelayed(this, 30000L);
            }
        }
    }
}
