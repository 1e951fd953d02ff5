/*
 * Once the activity's context is available, installs the compat delegate as the LayoutInflater
 * factory if no factory is set yet. It then consumes the restored state saved under the
 * "androidx:appcompat" key and calls the delegate's onCreate.
 */
package unnamed;

import android.view.LayoutInflater;

public final class LayoutInflaterSetup implements ContextReadyListener {
    public final CompatActivity activity;

    public LayoutInflaterSetup(CompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(ContextOwner contextOwner) {
        CompatDelegate compatDelegate = activity.getDelegate();
        CompatDelegateImpl delegateImpl = (CompatDelegateImpl) compatDelegate;
        LayoutInflater inflater = LayoutInflater.from(delegateImpl.context);
        // A LayoutInflater accepts a factory only once, so an inflater that already has one is
        // left as it is.
        if (inflater.getFactory() == null) {
            inflater.setFactory2(delegateImpl);
        } else {
            inflater.getFactory2();
        }
        ((ComponentWrapper) activity.savedStateOwner.registry).consumeRestoredState("androidx:appcompat");
        compatDelegate.onCreate();
    }
}
