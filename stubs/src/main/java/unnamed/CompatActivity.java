// Stand-in for androidx.appcompat.app.AppCompatActivity: its delegate and saved-state owner.
package unnamed;

import android.app.Activity;

public class CompatActivity extends Activity {
    public final SavedStateOwner savedStateOwner = new SavedStateOwner();
    public CompatDelegate delegate;

    public CompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new CompatDelegateImpl(this);
        }
        return delegate;
    }

    public static class SavedStateOwner {
        public Object registry;
    }
}
