// Stand-in for androidx.core.app.MultiWindowModeChangedInfo (shrunk y10).
package unnamed;

public class y10 {
    public final boolean a;

    public y10(boolean isInMultiWindowMode) {
        this.a = isInMultiWindowMode;
    }
}
