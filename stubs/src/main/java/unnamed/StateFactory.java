// Stand-in for the merged androidx.lifecycle ViewModelProvider.Factory (kind picks the model).
package unnamed;

public class StateFactory {
    public final int kind;

    public StateFactory(int kind) {
        this.kind = kind;
    }
}
