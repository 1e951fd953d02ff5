/*
 * View lookup that prefers the delegate container, falls back to the owner's dialog, and returns
 * null when neither can supply the view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewProxy extends ViewContainer {

    public final DialogOwner owner;

    public final DelegateContainer container;

    public FragmentViewProxy(DialogOwner owner, DelegateContainer container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public final View findViewById(int id) {
        DelegateContainer inner = this.container;
        if (inner.isReady()) {
            return inner.findViewById(id);
        }
        // Fall back to the owner's dialog when the delegate has no view
        Dialog dialog = this.owner.dialog;
        return dialog != null ? dialog.findViewById(id) : null;
    }

    /**
     * Ready once either source can answer: the container itself, or the owner's flag that its
     * dialog was created. findViewById checks the dialog for null separately.
     */
    @Override
    public final boolean isReady() {
        return container.isReady() || owner.dialogCreated;
    }
}
