/*
 * Forwards four kinds of host callbacks to a FragmentManager. One class covers all four: the int
 * kind fixed at construction decides which payload type accept casts its argument to and which
 * dispatch method it calls. Kinds 0, 1 and 2 take a Configuration, a trim-memory level and
 * multi-window info. Any other kind is handled as picture-in-picture info.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class ConfigChangeConsumer implements Consumer {
    /**
     * Selects the branch of accept and is fixed for the life of the object.
     */
    public final int kind;
    public final FragmentManager target;

    /**
     * The kind passed here must match the type of value later given to accept, or the cast in that
     * branch fails.
     */
    public ConfigChangeConsumer(FragmentManager fragmentManager, int kind) {
        this.kind = kind;
        this.target = fragmentManager;
    }

    @Override
    public final void accept(Object value) {
        // Each branch casts value before doing anything else, so a mismatched payload throws
        // ClassCastException. For example, an Integer given to a kind-0 consumer throws.
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) value;
                // Every branch forwards only while target.isParentAdded() is true; otherwise the
                // event is dropped.
                if (!this.target.isParentAdded()) {
                    return;
                }
                this.target.dispatchConfigurationChanged(false);
                return;
            case 1:
                Integer level = (Integer) value;
                // Only TRIM_MEMORY_COMPLETE is acted on; any other level is ignored.
                if (this.target.isParentAdded() && level.intValue() == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                    this.target.dispatchLowMemory(false);
                }
                return;
            case 2:
                MultiWindowModeChangedInfo modeInfo = (MultiWindowModeChangedInfo) value;
                if (this.target.isParentAdded()) {
                    boolean active = modeInfo.isInMultiWindowMode;
                    this.target.dispatchMultiWindowModeChanged(false);
                    return;
                }
                return;
            // Default takes every kind other than 0, 1 and 2, so an unexpected kind such as 7 is
            // still treated as a picture-in-picture event.
            default:
                PictureInPictureModeChangedInfo pipInfo = (PictureInPictureModeChangedInfo) value;
                if (this.target.isParentAdded()) {
                    boolean pipActive = pipInfo.isInPictureInPictureMode;
                    this.target.dispatchPictureInPictureModeChanged(false);
                    return;
                }
                return;
        }
    }
}
