/*
 * Connects MapLibre gesture detectors to the camera and runs zoom animations. The constructor
 * stores collaborators, then configure installs gesture settings and createDetectors attaches a
 * callback to each gesture. This order is required because createDetectors writes into
 * gestureSettings, and with a null context neither step runs, leaving gestureSettings unset. Zoom
 * animators either start at once or wait in a debounced queue on the main looper. cancelAnimations
 * empties that queue and reports idle once no enabled gesture is active.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.DecelerateInterpolator;

import com.calvolor.hunterlands.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapGestureHandler {

    public final org.maplibre.android.maps.Transform transform;
    public final org.maplibre.android.maps.Projection screenProjection;
    public final CameraState uiSettings;
    public final MapProjection projection;
    public final ZoomController zoomController;

    public GestureSettings gestureSettings;
    public PointF focalPoint;
    public PointF lastFocalPoint;
    /**
     * Animators waiting for startAnimatorsRunnable; cancelAnimations clears them so they never
     * start.
     */
    public final ArrayList animators;
    /**
     * Bound to the main looper, so queued starts run on the UI thread.
     */
    public final Handler handler;
    public boolean active;
    public final QueueRunnable startAnimatorsRunnable;
    /**
     * Most recent zoom animation; animateZoom and cancelAnimations cancel it only if it has
     * started.
     */
    public ValueAnimator zoomAnimator;
    public ValueAnimator flingAnimator;

    /**
     * Copy-on-write lists let listeners be added or removed while others are being notified.
     */
    public final CopyOnWriteArrayList moveListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList scaleListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList rotateListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList idleListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList flingListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList shoveListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList doubleTapListeners = new CopyOnWriteArrayList();

    public MapGestureHandler(Context context, org.maplibre.android.maps.Transform transform,
                             org.maplibre.android.maps.Projection screenProjection, CameraState uiSettings, MapProjection projection,
                             ZoomController zoomController) {
        this.lastFocalPoint = new PointF();
        this.animators = new ArrayList();
        this.handler = new Handler(Looper.getMainLooper());
        this.startAnimatorsRunnable = new QueueRunnable(9, this);

        this.projection = projection;
        this.transform = transform;
        this.screenProjection = screenProjection;
        this.uiSettings = uiSettings;
        this.zoomController = zoomController;

        if (context == null) {
            return;
        }
        configure(new GestureSettings(context));
        createDetectors(context);
    }

    public final void createDetectors(Context context) {
        Resources res = context.getResources();
        // Thresholds come from dimension resources, so they scale with screen density.
        org.maplibre.android.maps.StandardGestureListener scaleCallback = new org.maplibre.android.maps.StandardGestureListener(this, res.getDimension(R.dimen.mapbox_defaultScaleSpanSinceStartThreshold));
        MoveGestureHandler moveCallback = new MoveGestureHandler(this);
        ScaleGestureHandler scaleAngledCallback = new ScaleGestureHandler(this,
            res.getDimension(R.dimen.maplibre_density_constant),
            res.getDimension(R.dimen.maplibre_minimum_scale_speed),
            res.getDimension(R.dimen.maplibre_minimum_angled_scale_speed),
            res.getDimension(R.dimen.maplibre_minimum_scale_velocity));
        org.maplibre.android.maps.RotateGestureListener rotateCallback = new org.maplibre.android.maps.RotateGestureListener(this,
            res.getDimension(R.dimen.maplibre_minimum_scale_span_when_rotating),
            res.getDimension(R.dimen.maplibre_density_constant),
            res.getDimension(R.dimen.maplibre_angular_velocity_multiplier),
            res.getDimension(R.dimen.maplibre_minimum_angular_velocity),
            res.getDimension(R.dimen.mapbox_defaultScaleSpanSinceStartThreshold));
        org.maplibre.android.maps.ShoveGestureListener shoveCallback = new org.maplibre.android.maps.ShoveGestureListener(this);
        FlingGestureHandler flingCallback = new FlingGestureHandler(this);

        // Requires configure to have set gestureSettings first.
        this.gestureSettings.scale.listener = scaleCallback;
        this.gestureSettings.move.listener = moveCallback;
        this.gestureSettings.scaleAngled.listener = scaleAngledCallback;
        this.gestureSettings.rotate.listener = rotateCallback;
        this.gestureSettings.shove.listener = shoveCallback;
        this.gestureSettings.fling.listener = flingCallback;
    }

    public final void configure(GestureSettings gestureSettings) {
        HashSet set1 = new HashSet();
        set1.add(3);
        set1.add(1);
        HashSet set2 = new HashSet();
        set2.add(3);
        set2.add(2);
        HashSet set3 = new HashSet();
        set3.add(1);
        set3.add(6);
        List list = Arrays.asList(set1, set2, set3);

        // The previous groups are replaced, not extended, so calling configure again does not
        // duplicate them.
        gestureSettings.exclusives.clear();
        gestureSettings.exclusives.addAll(list);

        // Rotation ratio and move threshold are overwritten on the settings passed in before those
        // settings are stored.
        gestureSettings.rotate.ratio = 3.0f;

        MoveEvent move = gestureSettings.move;
        move.threshold = move.context.getResources().getDimension(R.dimen.maplibre_minimum_move_threshold);

        this.gestureSettings = gestureSettings;
    }

    /**
     * A gesture blocks idleness only if it is both enabled in uiSettings and active. An active
     * move with moving disabled still counts as idle.
     */
    public final boolean isIdle() {
        if (uiSettings.moveEnabled && gestureSettings.move.active) return false;
        if (uiSettings.scaleAngledEnabled && gestureSettings.scaleAngled.active) return false;
        if (uiSettings.rotateEnabled && gestureSettings.rotate.active) return false;
        return !uiSettings.shoveEnabled || !gestureSettings.shove.active;
    }

    public final void cancelAnimations() {
        // Drops the pending delayed start along with the queued animators, so none of them start
        // later.
        this.handler.removeCallbacksAndMessages(null);
        this.animators.clear();
        if (this.zoomAnimator != null && this.zoomAnimator.isStarted()) {
            this.zoomAnimator.cancel();
        }
        if (this.flingAnimator != null && this.flingAnimator.isStarted()) {
            this.flingAnimator.cancel();
        }
        // Camera invalidation and the idle notice happen only when no enabled gesture is still
        // active.
        finishIfIdle();
    }

    public final void finishIfIdle() {
        if (isIdle()) {
            this.transform.invalidateCameraPosition();
            this.zoomController.notifyIdle();
        }
    }

    /**
     * Each new animator restarts the 150 ms wait before startAnimatorsRunnable runs, so a burst
     * waits for its last entry.
     */
    public final void queueAnimator(ValueAnimator animator) {
        this.animators.add(animator);
        this.handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this.startAnimatorsRunnable, 150L);
    }

    public final ValueAnimator createZoomAnimator(double currentZoom, double delta, PointF point, long duration) {
        // Zoom 12 with delta 1 animates from 12 to 13, decelerating toward the end.
        ValueAnimator animator = ValueAnimator.ofFloat((float) currentZoom, (float) (currentZoom + delta));
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each update goes to PointFAnimatorListener with the focus point, and the second listener
        // receives the animator's start and end events.
        animator.addUpdateListener(new PointFAnimatorListener(this, point));
        animator.addListener(new IdleAnimatorListener(7, this));
        return animator;
    }

    public final void animateZoom(boolean isZoomIn, PointF point, boolean startNow) {
        // A started zoom is cancelled before zoomAnimator is replaced; one that is only queued is
        // not.
        if (zoomAnimator != null && zoomAnimator.isStarted()) {
            zoomAnimator.cancel();
        }
        // Each call moves exactly one zoom level in or out over 300 ms.
        ValueAnimator newAnimator = createZoomAnimator(this.transform.getZoom(), isZoomIn ? 1.0 : -1.0, point, 300L);
        this.zoomAnimator = newAnimator;
        if (startNow) {
            newAnimator.start();
        } else {
            // Deferred starts go through the 150 ms debounce.
            queueAnimator(newAnimator);
        }
    }
}
