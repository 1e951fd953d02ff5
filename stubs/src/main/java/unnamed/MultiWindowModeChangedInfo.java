// Stand-in for androidx.core.app.MultiWindowModeChangedInfo.
package unnamed;

/**
 * Takes no new configuration, unlike the androidx class, which also accepts one.
 */
public class MultiWindowModeChangedInfo {
    public final boolean isInMultiWindowMode;

    public MultiWindowModeChangedInfo(boolean isInMultiWindowMode) {
        this.isInMultiWindowMode = isInMultiWindowMode;
    }
}
