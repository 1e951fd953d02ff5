// Stand-in for androidx.lifecycle.ViewModel: clear() is its cleared hook.
package unnamed;

public class ScopedState {
    public void clear() {
    }
}
