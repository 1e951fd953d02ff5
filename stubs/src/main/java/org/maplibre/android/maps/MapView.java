// Stands in for MapLibre's MapView: an ordinary FrameLayout with a plain background that holds one
// map, hands it to the callbacks waiting in mapCallback once attached, and turns taps and long
// presses into LatLngs for the click lists of its gesture detector.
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
    public final MapChangeReceiver mapChangeReceiver = new MapChangeReceiver();
    public final MapCallback mapCallback = new MapCallback();
    public MapLibreMap maplibreMap;
    public AttributionClickHandler attributionClickListener;
    public MapRenderer mapRenderer = new MapRenderer();
    public PointF focalPoint;
    public final MapGestureDetector mapGestureDetector = new MapGestureDetector();
    public Bundle savedInstanceState;
    public boolean isStarted;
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
                if (maplibreMap != null) {
                    mapGestureDetector.click(maplibreMap.projection.fromScreenLocation(new PointF(event.getX(), event.getY())));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if (maplibreMap != null) {
                    mapGestureDetector.longClick(maplibreMap.projection.fromScreenLocation(new PointF(event.getX(), event.getY())));
                }
            }
        });
        // The map is made once the view is attached, as the real view does once its surface exists.
        post(new MapInitializer(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (FrameListener listener : mapChangeReceiver.onDidFinishRenderingFrameList) {
            listener.onFrameRendered();
        }
    }

    public void onDestroy() {
        mapCallback.onMapReadyCallbackList.clear();
        mapChangeReceiver.onDidFinishRenderingFrameList.clear();
    }

    public void onLowMemory() {
        // Nothing is cached by the stand-in, so there is nothing to free.
    }
}
