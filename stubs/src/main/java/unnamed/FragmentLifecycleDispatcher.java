// Stand-in for androidx.fragment FragmentLifecycleCallbacksDispatcher: the calls a FragmentManager
// hands on about each fragment lifecycle step.
package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * In androidx this is a class of dispatchOnFragment… methods that hand each call on to registered
 * lifecycle callbacks, and the boolean there means only recursive ones.
 */
public interface FragmentLifecycleDispatcher {
    void onFragmentAttached(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentPreCreated(FragmentRecord fragmentRecord, boolean recursive);
    /**
     * Unlike the real dispatcher, no saved-state Bundle is passed for created, activity-created or
     * view-created.
     */
    void onFragmentCreated(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentActivityCreated(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentStarted(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentResumed(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentPaused(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentStopped(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentDestroyed(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentSaveInstanceState(FragmentRecord fragmentRecord, Bundle bundle, boolean recursive);
    void onFragmentViewDestroyed(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentDetached(FragmentRecord fragmentRecord, boolean recursive);
    void onFragmentViewCreated(FragmentRecord fragmentRecord, View view, boolean recursive);
    void onFragmentPreAttached(FragmentRecord fragmentRecord, boolean recursive);
}
