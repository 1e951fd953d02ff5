package unnamed;

import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;

/**
 * The typed readParcelable and OnBackInvokedDispatcher both exist only from Android API 33, so
 * callers need that level.
 */
abstract public class ParcelCompat {
    /**
     * Read LatLng from Parcel
     * @param in the parcel to read
     * @param loader the classloader to use
     * @return a read LatLng from Parcel
     */
    public static Object readLatLng(Parcel in, ClassLoader loader) {
        return in.readParcelable(loader, LatLng.class);
    }

    /**
     * Read LatLngBounds from Parcel
     * @param in the parcel to read
     * @param loader the classloader to use
     * @return a read LatLngBounds from Parcel
     */
    public static Object readLatLngBounds(Parcel in, ClassLoader loader) {
        return in.readParcelable(loader, LatLngBounds.class);
    }

    public static OnBackInvokedCallback asBackCallback(Object onBackInvoked) {
        // Throws ClassCastException unless the object is an OnBackInvokedCallback.
        return (OnBackInvokedCallback) onBackInvoked;
    }
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback callback) {
        // PRIORITY_OVERLAY puts this callback ahead of default-priority callbacks for back events.
        dispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
