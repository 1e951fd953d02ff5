// Stand-in for androidx.activity.SystemBarStyle: the scrim colours of one system bar and how dark
// mode is detected.
package unnamed;

public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final Mapper detectDarkMode;

    public SystemBarStyle(int lightScrim, int darkScrim, Mapper detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.detectDarkMode = detectDarkMode;
    }
}
