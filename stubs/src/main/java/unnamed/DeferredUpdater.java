// Stand-in for a library updater posted to run later (type with update).
package unnamed;

public interface DeferredUpdater {
    void update(boolean force);
}
