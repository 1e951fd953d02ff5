// Stands in for MapLibre's MapView: an ordinary FrameLayout with a plain background that holds one
// map (e), hands it to the callbacks waiting in b.a once attached, and turns taps and long presses
// into LatLngs for the click lists in p. Shrunk members: a = frame listeners (a.i), b = map
// callback list (b.a), e = map, g = attribution click listener, i = renderer, l = focal point,
// p = gesture detector (p.f click, p.g long click), r = saved state, s = started, d() = onDestroy,
// e() = onLowMemory.
package org.maplibre.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.maplibre.android.maps.renderer.MapRenderer;

import unnamed.AttributionClickHandler;
import unnamed.FrameListener;
import unnamed.MapCallback;

public class MapView extends FrameLayout {
    public static int t;
    public final MapChangeReceiver a = new MapChangeReceiver();
    public final MapCallback b = new MapCallback();
    public MapLibreMap e;
    public AttributionClickHandler g;
    public MapRenderer i = new MapRenderer();
    public PointF l;
    public final MapGestureDetector p = new MapGestureDetector();
    public Bundle r;
    public boolean s;
    private final GestureDetector detector;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (e != null) {
                    p.click(e.projection.fromScreenLocation(new PointF(event.getX(), event.getY())));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (e != null) {
                    p.longClick(e.projection.fromScreenLocation(new PointF(event.getX(), event.getY())));
                }
            }
        });
        // The map is made once the view is attached, as the real view does once its surface exists.
        post(new h(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (FrameListener listener : a.i) {
            listener.onFrameRendered();
        }
    }

    public void d() {
        b.a.clear();
        a.i.clear();
    }

    public void e() {
        // Nothing is cached by the stand-in, so there is nothing to free.
    }
}
