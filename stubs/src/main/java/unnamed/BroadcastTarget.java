// Stand-in for AppCompat's broadcast-driven night-mode manager role: told when its broadcast
// arrives.
package unnamed;

public interface BroadcastTarget {
    void onBroadcastReceived();
}
