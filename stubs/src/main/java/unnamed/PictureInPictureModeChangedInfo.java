// Stand-in for androidx.core.app.PictureInPictureModeChangedInfo.
package unnamed;

/**
 * Takes no new configuration, unlike the androidx class, which also accepts one.
 */
public class PictureInPictureModeChangedInfo {
    public final boolean isInPictureInPictureMode;

    public PictureInPictureModeChangedInfo(boolean isInPictureInPictureMode) {
        this.isInPictureInPictureMode = isInPictureInPictureMode;
    }
}
