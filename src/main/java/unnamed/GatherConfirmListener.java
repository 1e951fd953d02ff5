package unnamed;

import android.content.DialogInterface;

import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;

/**
 * Dialog click of the hunting dialogs, chosen by kind. 0 and 1 open the new-card dialog, 2 drops
 * the harvests the server rejected, 3 runs the action of the picked harvest log line.
 */
public final class GatherConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object arg;

    public GatherConfirmListener(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2: {
                ComponentWrapper wrapper = (ComponentWrapper) this.arg;
                RejectedHarvests.clear((MapActivity) wrapper.primary);
                wrapper.showMessage("Отклонённые записи убраны");
                return;
            }
            case 3:
                ((Runnable) ((ArrayList) this.arg).get(which)).run();
                return;
            default:
                ((ComponentWrapper) this.arg).showCardDialog(null);
        }
    }
}
