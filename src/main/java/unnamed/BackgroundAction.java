package unnamed;

/**
 * Work run off the UI thread whose failure is shown as a message (SwitchRunnable kind 2).
 */
public interface BackgroundAction {
    void run();
}
