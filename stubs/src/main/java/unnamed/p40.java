// Stand-in for androidx.core.app.PictureInPictureModeChangedInfo (shrunk p40).
package unnamed;

public class p40 {
    public final boolean a;

    public p40(boolean isInPictureInPictureMode) {
        this.a = isInPictureInPictureMode;
    }
}
