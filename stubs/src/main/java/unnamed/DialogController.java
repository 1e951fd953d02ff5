// Stand-in for androidx.appcompat.app.AlertController: the dialog, its three buttons with their
// messages, and the handler that sends them.
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DialogController {
    public DialogInterface dialog;
    public DialogInterface dialogInterface;
    public View firstButton, secondButton, thirdButton;
    public Message firstButtonMessage, secondButtonMessage, thirdButtonMessage;
    public Handler handler;
}
