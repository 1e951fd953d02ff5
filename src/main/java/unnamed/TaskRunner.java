/*
 * Runs one of many unrelated jobs, chosen by the integer kind given with a target object when the
 * runnable is built. run() switches on kind, casts target to the type that branch expects and
 * performs the job, so a kind paired with the wrong target type fails with a ClassCastException.
 * Jobs include recreating an activity through a reflective relaunch on older platforms, stepping
 * spring animations once per frame, and loading emoji font metadata. Others poll an SOS event and
 * its messages from the server, or make small view, sheet, lifecycle and map updates. The second
 * constructor builds the kind 13 task for a map snapshotter.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.calvolor.hunterlands.LoginActivity;
import com.calvolor.hunterlands.MapActivity;
import com.calvolor.hunterlands.SosActivity;
import com.calvolor.hunterlands.SosAlarmActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.snapshotter.MapSnapshotter;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 22 each have their own case, and any other value
     * falls to the default, which shows the soft keyboard.
     */
    public final int kind;
    /**
     * Object the selected branch works on. Its required type depends on kind, and each branch
     * casts it without checking.
     */
    public final Object target;

    public TaskRunner(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        JSONArray people = null;
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                // An activity that is already finishing is left alone, so nothing is recreated.
                if (!activity.isFinishing()) {
                    Handler mainHandler = ActivityRecreateHelper.mainHandler;
                    Method method = ActivityRecreateHelper.requestRelaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From Android P onward the platform recreate() is used directly.
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        return;
                    }
                    // Falls back to plain recreate() on O and O_MR1 when the reflected relaunch
                    // method is missing, and on any version when neither reflected stop method was
                    // found.
                    if (((sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) && method == null)
                            || (ActivityRecreateHelper.performStopMethod == null && ActivityRecreateHelper.performStopLegacyMethod == null)) {
                        activity.recreate();
                        return;
                    }
                    try {
                        // The activity's token and activity thread are read through reflected
                        // fields. If either is null, control drops to the plain recreate() after
                        // the try block.
                        Object token = ActivityRecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object activityThread = ActivityRecreateHelper.activityThreadField.get(activity);
                            if (activityThread != null) {
                                Application application = activity.getApplication();
                                // The callbacks are registered on the application before
                                // recreation starts, and a task pairing them with the token is
                                // queued on the main handler rather than run here.
                                RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                application.registerActivityLifecycleCallbacks(callbacks);
                                mainHandler.post(new PairedTask(callbacks, token, 1));
                                // On O and O_MR1 the reflected relaunch method is invoked. Every
                                // other version that reaches this point, all below P, uses
                                // recreate().
                                boolean needsRelaunch = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1;
                                try {
                                    if (!needsRelaunch) {
                                        activity.recreate();
                                        return;
                                    }
                                    // Arguments go to the reflected relaunch method by position:
                                    // the token, then nulls, a zero and false flags, in the order
                                    // that method's signature expects.
                                    method.invoke(activityThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                    return;
                                } finally {
                                    // This second task, pairing the application with the
                                    // callbacks, is queued whether recreate or the reflective call
                                    // returns or throws.
                                    mainHandler.post(new PairedTask(application, callbacks, 2));
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    // A null token or thread, or any reflection failure swallowed above, ends in a
                    // plain recreate().
                    activity.recreate();
                    return;
                }
                return;
            case 1:
                // The target's provider instance is the scheduler whose callbacks list holds the
                // active spring motions. This frame task advances each motion by one step.
                FrameCallbackScheduler scheduler = (FrameCallbackScheduler) ((FrameCallbackScheduler) this.target).provider.instance;
                // This time stamps each motion's lastFrameTime and measures elapsed time. The
                // second reading below is compared with delayed start times.
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList callbacks = scheduler.callbacks;
                long frameTime = SystemClock.uptimeMillis();
                // size() is re-read on every pass. Finished motions null their slot instead of
                // being removed, so indices stay stable during the loop and null slots are
                // skipped.
                for (int index = 0; index < callbacks.size(); index++) {
                    SpringMotion motion = (SpringMotion) callbacks.get(index);
                    if (motion != null) {
                        ArrayMapLite delays = scheduler.delayedStartTimes;
                        Long startTime = (Long) delays.get(motion);
                        // A motion with a delayed start is skipped until that time has passed.
                        // After that, its entry is removed and the motion steps in this same
                        // frame.
                        if (startTime != null) {
                            if (startTime.longValue() < frameTime) {
                                delays.remove(motion);
                            } else {
                                continue;
                            }
                        }
                        long previousFrameTime = motion.lastFrameTime;
                        // A lastFrameTime of 0 marks the first frame after a start: the time is
                        // recorded and the current value is pushed without advancing the spring.
                        if (previousFrameTime == 0) {
                            motion.lastFrameTime = uptimeMillis;
                            motion.setValue(motion.value);
                        } else {
                            motion.lastFrameTime = uptimeMillis;
                            float durationScale = SpringMotion.getScheduler().durationScale;
                            long deltaTime;
                            // A duration scale of zero makes the delta Integer.MAX_VALUE, so the
                            // spring is advanced by a very large time step. Otherwise the elapsed
                            // time is divided by the scale: 16 ms at scale 0.5 becomes 32 ms.
                            if (durationScale == 0.0f) {
                                deltaTime = Integer.MAX_VALUE;
                            } else {
                                deltaTime = (long) ((uptimeMillis - previousFrameTime) / durationScale);
                            }
                            boolean finished = true;
                            // An end request skips integration and snaps the value to the spring's
                            // final position with zero velocity. Any pending final position is
                            // applied first.
                            if (motion.endRequested) {
                                float pendingPosition = motion.pendingFinalPosition;
                                // Float.MAX_VALUE is the marker for "no pending final position",
                                // and it is written back once the pending value is consumed.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    motion.spring.finalPosition = pendingPosition;
                                    motion.pendingFinalPosition = Float.MAX_VALUE;
                                }
                                motion.value = (float) motion.spring.finalPosition;
                                motion.velocity = 0.0f;
                                motion.endRequested = false;
                            } else {
                                // When a new final position is pending, the step is split in two:
                                // the first half runs toward the old target from the current
                                // state, then the target is switched and the second half continues
                                // from the halfway state. A 32 ms delta gives two 16 ms halves;
                                // for an odd delta the integer halving drops 1 ms.
                                if (motion.pendingFinalPosition != Float.MAX_VALUE) {
                                    SpringModel spring = motion.spring;
                                    float startValue = motion.value;
                                    double startVelocity = motion.velocity;
                                    long halfDelta = deltaTime / 2;
                                    MotionState halfway = spring.update(startValue, startVelocity, halfDelta);
                                    SpringModel nextSpring = motion.spring;
                                    nextSpring.finalPosition = motion.pendingFinalPosition;
                                    motion.pendingFinalPosition = Float.MAX_VALUE;
                                    MotionState state = nextSpring.update(halfway.value, halfway.velocity, halfDelta);
                                    motion.value = state.value;
                                    motion.velocity = state.velocity;
                                } else {
                                    MotionState state = motion.spring.update(motion.value, motion.velocity, deltaTime);
                                    motion.value = state.value;
                                    motion.velocity = state.velocity;
                                }
                                // Clamps the integrated value into [minValue, maxValue] before the
                                // rest test, so a spring overshooting the range is judged at the
                                // edge.
                                motion.value = Math.max(motion.value, motion.minValue);
                                motion.value = Math.min(motion.value, motion.maxValue);
                                float value = motion.value;
                                float velocity = motion.velocity;
                                SpringModel spring = motion.spring;
                                spring.getClass();
                                // The motion finishes only when both its speed and its distance
                                // from the final position are below the spring's thresholds. It is
                                // then placed exactly on the final position with zero velocity.
                                if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(value - (float) spring.finalPosition) < spring.valueThreshold)) {
                                    finished = false;
                                } else {
                                    motion.value = (float) motion.spring.finalPosition;
                                    motion.velocity = 0.0f;
                                }
                            }
                            // Clamped again because the end-request path and the snap above set
                            // the value to the final position, which may lie outside the allowed
                            // range.
                            motion.value = Math.min(motion.value, motion.maxValue);
                            motion.value = Math.max(motion.value, motion.minValue);
                            motion.setValue(motion.value);
                            // Finishing stops the motion, drops its delayed start and nulls its
                            // slot in the scheduler's list, marking the list dirty. It also resets
                            // lastFrameTime and startValueSet so that a later start begins with a
                            // fresh first frame.
                            if (finished) {
                                ArrayList endListeners = motion.endListeners;
                                motion.running = false;
                                FrameCallbackScheduler ownerScheduler = SpringMotion.getScheduler();
                                ownerScheduler.delayedStartTimes.remove(motion);
                                ArrayList activeCallbacks = ownerScheduler.callbacks;
                                int position = activeCallbacks.indexOf(motion);
                                if (position >= 0) {
                                    activeCallbacks.set(position, null);
                                    ownerScheduler.listDirty = true;
                                }
                                motion.lastFrameTime = 0;
                                motion.startValueSet = false;
                                for (int j = 0; j < endListeners.size(); j++) {
                                    if (endListeners.get(j) != null) {
                                        EndListener listener = (EndListener) endListeners.get(j);
                                        float endValue = motion.value;
                                        listener.getClass();
                                        // Any registered end listener aborts with a NullPointerException.
                                        if (endValue < 1.0f) {
                                            throw null;
                                        }
                                        throw null;
                                    }
                                }
                                // Null listener slots are purged walking backward, so each removal
                                // does not shift indices not yet visited.
                                for (int k = endListeners.size() - 1; k >= 0; k--) {
                                    if (endListeners.get(k) == null) {
                                        endListeners.remove(k);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction waits until after the pass, then removes the null slots left by
                // finished motions, again from the end backward.
                if (scheduler.listDirty) {
                    for (int k = callbacks.size() - 1; k >= 0; k--) {
                        if (callbacks.get(k) == null) {
                            callbacks.remove(k);
                        }
                    }
                    // On Android 13 and later, when no motion remains, the duration-scale listener
                    // is unregistered and its holder cleared.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        FrameCallbackScheduler.Holder scaleHolder = scheduler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) scaleHolder.value);
                        scaleHolder.value = null;
                    }
                    scheduler.listDirty = false;
                }
                // A new frame callback is posted only while motions remain, so the per-frame loop
                // stops on its own once the list is empty.
                if (callbacks.size() > 0) {
                    ((Choreographer) scheduler.choreographerHolder.value).postFrameCallback(new FrameCallbackAdapter(scheduler.frameTask));
                    return;
                }
                return;
            case 2:
                ((CarouselLayoutManager) this.target).refreshKeylineState();
                return;
            case 3:
                ((DeferredUpdater) this.target).update(true);
                return;
            case 4:
                PendingRunnableHolder holder = (PendingRunnableHolder) this.target;
                // The pending runnable runs before the field is cleared, so if it throws, the
                // field still holds it.
                Runnable runnable = holder.pending;
                if (runnable != null) {
                    runnable.run();
                    holder.pending = null;
                    return;
                }
                return;
            case 5:
                ScheduledAction.execute((ScheduledAction) this.target);
                return;
            case 6:
                DropdownController dropdown = (DropdownController) this.target;
                // The popup state is read once and passed to updateDropdownState before being
                // stored, so during that update the field still holds the previous state.
                boolean popupShowing = dropdown.autoCompleteView.isPopupShowing();
                dropdown.updateDropdownState(popupShowing);
                dropdown.popupShowing = popupShowing;
                return;
            case 7:
                FontMetadataLoader loader = (FontMetadataLoader) this.target;
                // The load is skipped when no callback is registered. The lock guards callback,
                // which the success and failure paths also read under it.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfoRecord info = loader.fetchFont();
                    int resultCode = info.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result code other than 0 is raised as a RuntimeException, which the
                    // catch below reports to the callback.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    PageResult metadata;
                    try {
                        // Each finally ends a trace section, so sections are closed even when
                        // typeface creation or metadata reading throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestHelper helper = loader.helper;
                        Context context = loader.context;
                        helper.getClass();
                        FontInfoRecord[] fonts = new FontInfoRecord[]{info};
                        TypeUtils typefaceImpl = TypefaceFactory.impl;
                        ApiClient.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = typefaceImpl.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = CoreUtils.mapFontFile(loader.context, info.uri);
                        // Both the memory-mapped font file and the typeface are needed. If either
                        // is null, the load fails and the catch below reports it.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // Metadata is read from the mapped font buffer and paired with the
                            // typeface into the result handed to the callback.
                            metadata = new PageResult(typeface, Outbox.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, so a callback cleared during
                    // loading is not called. cleanUp runs after both success and failure.
                    synchronized (loader.lock) {
                        MetadataLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable failure) {
                    synchronized (loader.lock) {
                        MetadataLoaderCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(failure);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            case 8:
                FragmentRecord fragmentRecord = (FragmentRecord) this.target;
                ChildFragmentHost childHost = fragmentRecord.childHost;
                Bundle bundle = fragmentRecord.pendingSavedState;
                // The pending saved state is handed to the child fragment manager, then dropped so
                // the same bundle is not restored twice.
                childHost.manager.restoreSaveState(bundle);
                fragmentRecord.pendingSavedState = null;
                return;
            case 9:
                Iterator it = ((ListenerRegistry) this.target).listeners.iterator();
                if (it.hasNext()) {
                    throw CollectionUtil.unexpectedElement(it);
                }
                return;
            case 10:
                LoginActivity loginActivity = (LoginActivity) this.target;
                loginActivity.getClass();
                // Shows a short toast naming the user from the stored user JSON, where optString
                // yields an empty string if "name" is absent. The activity then finishes with
                // RESULT_OK.
                Toast.makeText(loginActivity, "Вы вошли как " + ObjectHolder.getInstance(loginActivity).getUserJson().optString("name"), Toast.LENGTH_SHORT).show();
                loginActivity.setResult(Activity.RESULT_OK);
                loginActivity.finish();
                return;
            case 11:
                Toast.makeText(((OfflineRegionCallback) this.target).context, "Скачивание начато", Toast.LENGTH_SHORT).show();
                return;
            case 12:
                MapActivity mapActivity = (MapActivity) ((NetworkWatcher) this.target).owner;
                // Borders are refetched only when the map style is set; otherwise this task does
                // nothing.
                if (mapActivity.style != null) {
                    mapActivity.fetchBorders(false);
                    return;
                }
                return;
            case 13:
                ((MapSnapshotter) this.target).getClass();
                return;
            case 14:
                MapView mapView = (MapView) this.target;
                // Map initialization is deferred to the view's message queue rather than run
                // inside this task.
                mapView.post(new org.maplibre.android.maps.MapInitializer(mapView));
                return;
            case 15:
                MaterialButton.relayout((MaterialButton) this.target);
                return;
            case 16:
                AppLifecycleTracker tracker = (AppLifecycleTracker) this.target;
                LifecycleStateRegistry registry = tracker.registry;
                // With no resumed activity, ON_PAUSE is dispatched and recorded. ON_STOP follows
                // only when no activity is started and a pause has been sent, so this branch never
                // sends ON_STOP without an earlier ON_PAUSE.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;
            case 17:
                ((PendingRefresher) this.target).runPending();
                return;
            case 18:
                SheetSettleTask settleTask = (SheetSettleTask) this.target;
                // posted is cleared first so the task can be posted again. While the drag helper
                // is still settling, settling continues; otherwise a sheet left in STATE_SETTLING
                // moves to the target state.
                settleTask.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.behavior;
                DragHelper dragHelper = sideSheetBehavior.viewDragHelper;
                if (dragHelper == null || !dragHelper.settle()) {
                    if (sideSheetBehavior.state == SideSheetBehavior.STATE_SETTLING) {
                        sideSheetBehavior.setStateInternal(settleTask.targetState);
                        return;
                    }
                    return;
                }
                settleTask.continueSettling(settleTask.targetState);
                return;
            case 19:
                TaskRunnable poller = (TaskRunnable) this.target;
                SosActivity sosActivity = (SosActivity) poller.host;
                long eventId = sosActivity.eventId;
                try {
                    // Queued outbox items are sent before the event is fetched.
                    Outbox.flushOutbox(sosActivity);
                    JSONObject response = ApiClient.postKeyValues(sosActivity, "sos_event", "event_id", Long.valueOf(eventId));
                    JSONObject event = response.getJSONObject("event");
                    // The stored status is read before the fresh event overwrites it. An event not
                    // yet stored counts as an empty status.
                    String previousStatus = SosEventStore.loadEvent(sosActivity, eventId) == null ? "" : SosEventStore.loadEvent(sosActivity, eventId).optString("status");
                    SosEventStore.saveEvent(sosActivity, event);
                    // Only a change from "open" to "closed" adds a "closed" log entry carrying the
                    // close note and refreshes the SOS state.
                    if ("open".equals(previousStatus) && "closed".equals(event.optString("status"))) {
                        SosEventStore.insertLog(sosActivity, eventId, event.optString("uid"), "closed", event.optString("close_note"));
                        GeoJsonUtil.updateSosState(sosActivity);
                    }
                    // The largest stored message id for this event, or 0 when none is stored, is
                    // sent as after_id so that only newer messages are requested.
                    long lastMessageId = HuntersDatabase.queryLong(HuntersDatabase.getDatabase(sosActivity), "SELECT COALESCE(MAX(id), 0) FROM sos_messages WHERE event_id = ?", String.valueOf(eventId));
                    JSONArray messages = ApiClient.postKeyValues(sosActivity, "sos_messages", "event_id", Long.valueOf(eventId), "after_id", Long.valueOf(lastMessageId)).getJSONArray("messages");
                    for (int messageIndex = 0; messageIndex < messages.length(); messageIndex++) {
                        JSONObject message = messages.getJSONObject(messageIndex);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("id", Long.valueOf(message.getLong("id")));
                        contentValues.put("event_id", Long.valueOf(eventId));
                        contentValues.put("data", message.toString());
                        // Replaced on conflict, so a refetched id overwrites the stored row.
                        HuntersDatabase.getDatabase(sosActivity).insertWithOnConflict("sos_messages", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    // people stays null when any request or parse step fails, because ApiException
                    // and JSONException are swallowed.
                    people = response.getJSONArray("people");
                } catch (ApiException | JSONException ignored) {
                }
                // The result, with null people after a failure, is handed to a task on the UI
                // thread.
                sosActivity.runOnUiThread(new DispatchTask(poller, people, 14));
                return;
            case 20:
                SosAlarmActivity sosAlarmActivity = (SosAlarmActivity) this.target;
                sosAlarmActivity.getClass();
                try {
                    // Only flushes the outbox from the application context; an ApiException is
                    // swallowed.
                    Outbox.flushOutbox(sosAlarmActivity.getApplicationContext());
                    return;
                } catch (ApiException ignored) {
                    return;
                }
            case 21:
                View view = ((ColorHolder) this.target).view;
                ViewParent parent = view.getParent();
                // The view is detached only when its parent is a ViewGroup; otherwise nothing
                // happens.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    return;
                }
                return;
            case 22:
                ((TextInputLayout) this.target).editText.requestLayout();
                return;
            default:
                View inputView = (View) this.target;
                // Asks the input method service to show the soft keyboard for the target view as
                // an implicit request.
                inputView.getContext().getSystemService(InputMethodManager.class).showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                return;
        }
    }

    public TaskRunner(MapSnapshotter mapSnapshotter, String str) {
        // Fixes kind to 13 with the snapshotter as target; the string argument is not stored.
        this.kind = 13;
        this.target = mapSnapshotter;
    }
}
