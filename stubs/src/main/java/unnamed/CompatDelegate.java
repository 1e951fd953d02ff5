// Stand-in for androidx.appcompat.app.AppCompatDelegate.
package unnamed;

public abstract class CompatDelegate {
    public abstract void onCreate();
}
