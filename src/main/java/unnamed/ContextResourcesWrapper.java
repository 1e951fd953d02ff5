/*
 * Abstract ContextWrapper created with no base context, plus a static helper that reads a
 * context's resources and tests whether they are CompatResources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ContextResourcesWrapper extends ContextWrapper {

    public static final Object NONE = null;


    protected ContextResourcesWrapper() {
        super(null);
    }

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof CompatResources)) {
            context.getResources();
        }
    }
}
