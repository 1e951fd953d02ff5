/*
 * Each test builds one low-level helper of the unnamed package by hand, sets its fields directly
 * and checks a single result. The results are the bytes read from compressed input, a value after
 * a Parcel round trip, a view's visibility or a thrown exception, an adapter's stored observer,
 * and a result code delivered to a registered fragment. The two nested classes exist only to feed
 * those helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.maps.MapView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/// Parts the jobs rest on below the screens: reading, saved state, callbacks.
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflaterReadsNoMoreThanAsked() throws Exception {
        Deflater deflater = new Deflater();
        deflater.setInput(new byte[100]);
        deflater.finish();
        byte[] packed = new byte[200];
        // 100 zero bytes are compressed into a 200-byte array; length is how many bytes the
        // deflater wrote.
        int length = deflater.deflate(packed);
        RealBufferedSource compressed = new RealBufferedSource();
        // All compressed data sits in the buffer up front, and the source behind it is
        // EmptySource, so no more input ever arrives.
        compressed.buffer.write(Arrays.copyOf(packed, length));
        compressed.source = new EmptySource();
        Buffer out = new Buffer();
        // Asking for 10 bytes out of the 100 available must give exactly 10 and leave 10 in out.
        assertEquals(10, new InflaterSource(compressed, new Inflater()).read(out, 10));
        assertEquals(10, out.size);
    }

    @Test
    public void savedScrollPositionIsReadBack() {
        HorizontalScrollSavedState state = new HorizontalScrollSavedState(View.BaseSavedState.EMPTY_STATE);
        state.scrollPosition = 42;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading; the Parcel constructor reads back what
        // writeToParcel wrote.
        parcel.setDataPosition(0);
        assertEquals(42, new HorizontalScrollSavedState(parcel).scrollPosition);
        parcel.recycle();
    }

    @Test
    public void callbacksTakeTheirOwnTarget() throws Exception {
        FloatingActionButton fab = new FloatingActionButton(context);
        FabVisibilityListener listener = new FabVisibilityListener(fab);
        // With finalVisibility INVISIBLE, onHide leaves the button invisible, and onRestore makes
        // it visible again.
        listener.finalVisibility = View.INVISIBLE;
        listener.onHide();
        assertEquals(View.INVISIBLE, fab.getVisibility());
        listener.onRestore();
        assertEquals(View.VISIBLE, fab.getVisibility());

        OfflineRegionPicker picker = new OfflineRegionPicker();
        // With picker.mapboxMap still null, click action 3 throws NullPointerException; once a
        // MapLibreMap over a MapView is set, the same click returns normally.
        assertThrows(NullPointerException.class, () -> new ClickActionListener(3, picker).onClick(null));
        picker.mapboxMap = new org.maplibre.android.maps.MapLibreMap(new MapView(context, null));
        new ClickActionListener(3, picker).onClick(null);

        LifecycleObserver observer = new LifecycleObserver() { };
        // createAdapter calls the given constructor with the observer, so the adapter holds that
        // same instance.
        assertSame(observer, ((Adapter) ObserverClassCache.createAdapter(Adapter.class.getDeclaredConstructor(LifecycleObserver.class), observer)).observer);
    }

    @Test
    public void activityResultReachesTheFragment() {
        FragmentManager fragmentManager = new FragmentManager();
        int[] received = new int[2];
        // A fragment registered as active under "who", plus a launched-fragment record with that
        // who and request code 7, lets the result (code -1) be routed to this fragment.
        fragmentManager.fragmentStore.active.put("who", new FragmentRecord() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                received[0] = requestCode;
                received[1] = resultCode;
            }
        });
        LaunchedFragmentInfo request = new LaunchedFragmentInfo();
        request.who = "who";
        request.requestCode = 7;
        fragmentManager.launchedFragments.add(request);
        new LocationStore(0, fragmentManager).onActivityResult(new ActivityResult(-1, new Intent()));
        assertEquals(7, received[0]);
        assertEquals(-1, received[1]);
    }

    /**
     * Public with a public constructor taking LifecycleObserver, so
     * getDeclaredConstructor(LifecycleObserver.class) finds it for createAdapter.
     */
    public static final class Adapter {
        public final LifecycleObserver observer;

        public Adapter(LifecycleObserver observer) {
            this.observer = observer;
        }
    }

    /**
     * Reports end of input (-1) on every read and has no timeout (null).
     */
    private static final class EmptySource implements Source {
        @Override
        public long read(Buffer sink, long byteCount) {
            return -1;
        }

        @Override
        public Timeout timeout() {
            return null;
        }

        @Override
        public void close() {
        }
    }
}
