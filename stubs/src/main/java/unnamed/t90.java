// Stand-in for androidx.savedstate SavedStateRegistry.SavedStateProvider (shrunk t90).
package unnamed;

import android.os.Bundle;

public interface t90 {
    Bundle saveState();
}
