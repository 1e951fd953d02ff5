// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl: leaves view creation to the inflater.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class CompatDelegateImpl extends CompatDelegate implements LayoutInflater.Factory2 {
    public final Context context;

    public CompatDelegateImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    /**
     * Always null, where AppCompatDelegateImpl builds AppCompat widgets, such as one for TextView.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}
