package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * One listener class serves four callback sources. kind picks how the value is cast and which
 * target method runs.
 */
public final class ConfigChangeConsumer implements Consumer {
    public final int kind;
    public final wm target;

    public ConfigChangeConsumer(wm fragmentManager, int kind) {
        this.kind = kind;
        this.target = fragmentManager;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) value;
                // Every branch forwards only while target.J() is true; otherwise the event is
                // dropped.
                if (!this.target.J()) {
                    return;
                }
                this.target.i(false);
                return;
            case 1:
                Integer level = (Integer) value;
                // Only TRIM_MEMORY_COMPLETE is acted on; any other level is ignored.
                if (this.target.J() && level.intValue() == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                    this.target.m(false);
                }
                return;
            case 2:
                MultiWindowModeChangedInfo modeInfo = (MultiWindowModeChangedInfo) value;
                if (this.target.J()) {
                    boolean active = modeInfo.isInMultiWindowMode;
                    this.target.n(false);
                    return;
                }
                return;
            default:
                PictureInPictureModeChangedInfo pipInfo = (PictureInPictureModeChangedInfo) value;
                if (this.target.J()) {
                    boolean pipActive = pipInfo.isInPictureInPictureMode;
                    this.target.s(false);
                    return;
                }
                return;
        }
    }
}
