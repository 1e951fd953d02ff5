// Stand-in for androidx.lifecycle ProcessLifecycleOwner: its registry, the counts of resumed and
// started activities, and whether pause and stop were already sent.
package unnamed;

public class AppLifecycleTracker {
    public final LifecycleStateRegistry registry = new LifecycleStateRegistry();
    public int resumedCount;
    public int startedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
