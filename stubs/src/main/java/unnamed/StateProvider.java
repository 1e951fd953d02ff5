// Stand-in for androidx.savedstate SavedStateRegistry.SavedStateProvider (also called t90).
package unnamed;

public interface StateProvider extends t90 {
}
