// Stand-in for a library action posted to run later; execute runs it.
package unnamed;

public abstract class ScheduledAction {
    public abstract void run();

    public static void execute(ScheduledAction action) {
        action.run();
    }
}
