/*
 * Acts as one multipurpose holder whose int kind selects a role, with primary and secondary
 * holding that role's objects. Each method casts the fields to the types its role expects, so it
 * only works on an instance built by the matching constructor and otherwise throws
 * ClassCastException. Roles include a saved-state registry, a bottom-sheet insets handler, an
 * activity for building dialogs, a bounds-based child finder, seek bar drawable rounding, edit
 * text listening and input wrapping, location updates, gradient color stops and a map view
 * pairing. Some methods lazily fill secondary, such as the listener map, the restarter and the
 * first bitmap seen.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.DatePickerDialog;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AbsSeekBar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.calvolor.hunterlands.MapActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;
import org.maplibre.android.maps.MapView;

/**
 * Serves as the WindowInsetsListener only for the role whose primary is a BehaviorHolder and whose
 * secondary is an InitialPadding.
 */
public class ComponentWrapper implements WindowInsetsListener {
   public static ComponentWrapper instance;
   /**
    * applyAttributes reads the indeterminate drawable at index 0 and the progress drawable at
    * index 1, so this order must match those reads.
    */
   public static final int[] progressAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
   // Selects which role this wrapper plays; primary and secondary hold the role's objects.
   public final int kind;
   /**
    * Both fields are mutable and untyped, and several methods replace secondary after
    * construction, so a reader must know the role before casting.
    */
   public Object primary;
   public Object secondary;

   /**
    * Leaves secondary null; methods that need it either create it lazily or require another
    * constructor.
    */
   public ComponentWrapper(int kind, Object primary) {
      this.kind = kind;
      this.primary = primary;
   }

   // Converts yyyy-MM-dd to dd.MM.yyyy; other strings are returned unchanged.
   public static String formatDate(String date) {
      // Works by fixed character positions, not by parsing: any 10-character string such as
      // abcd-ef-gh becomes gh.ef.abcd. Other lengths pass through, and a null argument throws
      // NullPointerException.
      return date.length() == 10 ? date.substring(8, 10) + "." + date.substring(5, 7) + "." + date.substring(0, 4) : date;
   }

   /**
    * Pair i lands at indices 2i and 2i+1, so three pairs give a six-element array in pair order.
    * Values that are not already Element are passed through Element.wrap first.
    */
   public static Element[] flattenPairs(ComponentWrapper... pairs) {
      Element[] elements = new Element[pairs.length * 2];
      for (int i = 0; i < pairs.length; i++) {
         ComponentWrapper pair = pairs[i];
         Object first = pair.primary;
         Object second = pair.secondary;
         if (!(first instanceof Element)) {
            first = Element.wrap(first);
         }
         if (!(second instanceof Element)) {
            second = Element.wrap(second);
         }
         int index = i * 2;
         elements[index] = (Element) first;
         elements[index + 1] = (Element) second;
      }
      return elements;
   }

   public static String describeCard(JSONObject card) {
      // A missing count defaults to 1, and the multiplier text is added only when count exceeds 1.
      // Missing species_name or card_number become empty strings through optString.
      int count = card.optInt("count", 1);
      return new StringBuilder().append(card.optString("species_name"))
              .append(count > 1 ? StringUtil.concat(count, " × ") : "")
              .append(", карточка № ")
              .append(card.optString("card_number")).toString();
   }

   /**
    * Each key can be consumed once: the entry is removed whether or not it existed, so a second
    * call for the same key returns null. The whole restored bundle becomes null once its last key
    * is taken.
    */
   public Bundle consumeRestoredState(String key) {
      StateRegistry registry = (StateRegistry) this.primary;
      if (!registry.restored) {
         throw new IllegalStateException("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
      }
      Bundle restoredState = registry.restoredState;
      // No restored bundle means nothing was saved, which is reported as null rather than as an
      // error.
      if (restoredState == null) {
         return null;
      }
      Bundle bundle = restoredState.containsKey(key) ? Bundles.getBundle(restoredState, key) : null;
      restoredState.remove(key);
      if (restoredState.isEmpty()) {
         registry.restoredState = null;
      }
      return bundle;
   }

   @Override
   public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
      BehaviorHolder holder = (BehaviorHolder) this.primary;
      InitialPadding padding = (InitialPadding) this.secondary;
      int start = padding.start;
      int end = padding.end;
      int bottom = padding.bottom;
      InsetsImpl impl = insets.impl;
      // The two numeric masks choose which inset sets are read: the first supplies top, left and
      // right, and the second supplies only the bottom value used for gesture handling.
      InsetValues systemBars = impl.getInsets(519);
      InsetValues gestures = impl.getInsets(32);
      BottomSheetBehavior behavior = (BottomSheetBehavior) holder.behavior;
      int insetTop = systemBars.top;
      int insetRight = systemBars.right;
      int insetLeft = systemBars.left;
      // The top inset is recorded on every pass, regardless of which padding or margin options are
      // enabled.
      behavior.insetTop = insetTop;
      boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
      int paddingBottom = view.getPaddingBottom();
      int paddingLeft = view.getPaddingLeft();
      int paddingRight = view.getPaddingRight();
      boolean paddingBottomEnabled = behavior.paddingBottomSystemWindowInsets;
      if (paddingBottomEnabled) {
         // The bottom inset is stored in insetBottom, and the bottom padding becomes that inset plus
         // the initial bottom padding.
         paddingBottom = (behavior.insetBottom = insets.getBottomInset()) + bottom;
      }
      // When a side option is off, the view's current padding for that side is kept.
      int newPaddingLeft = behavior.paddingLeftSystemWindowInsets ? (rtl ? end : start) + insetLeft : paddingLeft;
      int newPaddingRight = behavior.paddingRightSystemWindowInsets ? (rtl ? start : end) + insetRight : paddingRight;
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      boolean marginsChanged = false;
      // Margins are written only when they differ, so setLayoutParams runs only on a real change.
      if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != insetLeft) {
         layoutParams.leftMargin = insetLeft;
         marginsChanged = true;
      }
      if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != insetRight) {
         layoutParams.rightMargin = insetRight;
         marginsChanged = true;
      }
      if (behavior.marginTopSystemWindowInsets) {
         int top = systemBars.top;
         if (layoutParams.topMargin != top) {
            layoutParams.topMargin = top;
            marginsChanged = true;
         }
      }
      if (marginsChanged) {
         view.setLayoutParams(layoutParams);
      }
      // Top padding is preserved from the view because only left, right and bottom respond to
      // insets here.
      view.setPadding(newPaddingLeft, view.getPaddingTop(), newPaddingRight, paddingBottom);
      boolean handleGestureInsets = holder.handleGestureInsets;
      if (handleGestureInsets) {
         behavior.gestureInsetBottom = gestures.bottom;
      }
      // The insets are always returned unconsumed. updatePeekHeight() runs only when the bottom
      // padding or the gesture inset was updated.
      if (!paddingBottomEnabled && !handleGestureInsets) {
         return insets;
      }
      behavior.updatePeekHeight();
      return insets;
   }

   /**
    * Uses the activity in primary as the context and returns the view without attaching it;
    * callers add it to a layout.
    */
   public EditText createEditText(int inputType, String hint, String text) {
      EditText editText = new EditText((MapActivity) this.primary);
      editText.setHint(hint);
      editText.setInputType(inputType);
      editText.setText(text);
      return editText;
   }

   /**
    * A null card opens an empty form titled as a new card; otherwise the fields are prefilled and
    * the title shows the card number.
    */
   public void showCardDialog(JSONObject card) {
      MapActivity activity = (MapActivity) this.primary;
      ViewGroup layout = this.createLayout();
      EditText numberInput = this.createEditText(InputType.TYPE_CLASS_TEXT, "Номер карточки", card == null ? "" : card.optString("number"));
      layout.addView(numberInput);
      // validFrom and validTo are one-element arrays so that the date listeners, the button
      // updater and the save listener share one mutable slot. valid_from is checked with isNull so
      // that a JSON null gives an empty string.
      String[] validFrom = {card != null && !card.isNull("valid_from") ? card.optString("valid_from") : ""};
      String[] validTo = {card != null ? card.optString("valid_to") : ""};
      Button fromButton = new Button(activity);
      Button toButton = new Button(activity);
      UiActionTask updateButtons = new UiActionTask(fromButton, validFrom, toButton, validTo);
      fromButton.setOnClickListener(new DateButtonListener(this, validFrom, updateButtons, 1));
      toButton.setOnClickListener(new DateButtonListener(this, validTo, updateButtons, 0));
      // The update task runs once now, and the same task is handed to both date listeners so it
      // can run again after a date is picked.
      updateButtons.run();
      layout.addView(fromButton);
      layout.addView(toButton);
      AlertDialogBuilder builder = new AlertDialogBuilder(activity);
      String title = card == null ? "Новая карточка" : "Карточка № " + card.optString("number");
      DialogParams params = builder.params;
      params.title = title;
      params.view = layout;
      // The save listener receives the input and the shared arrays, not their values, so it sees
      // whatever the user picked before pressing save.
      builder.setPositiveButton("Сохранить", new SaveCardListener(this, numberInput, validFrom, validTo, card, 0));
      builder.setNegativeButton("Отмена", null);
      // Delete is offered only for an existing card whose harvests is 0; a missing harvests field
      // also counts as 0 through optInt.
      if (card != null && card.optInt("harvests") == 0) {
         builder.setNeutralButton("Удалить", new CardActionListener(this, card, 0));
      }
      builder.show();
   }

   // Returns the first child matching the preferred flags, else the last one matching the acceptable flags.
   public View findChildView(int from, int to, int preferredFlags, int acceptableFlags) {
      BoundsCheck check = (BoundsCheck) this.secondary;
      BoundsCallback callback = (BoundsCallback) this.primary;
      int parentStart = callback.getParentStart();
      int parentEnd = callback.getParentEnd();
      int step = to > from ? 1 : -1;
      View acceptable = null;
      for (; from != to; from += step) {
         View child = callback.getChildAt(from);
         int childStart = callback.getChildStart(child);
         int childEnd = callback.getChildEnd(child);
         // The single BoundsCheck in secondary is reused and overwritten for every child, and
         // isViewInBounds writes to the same object, so its fields always reflect the latest
         // check.
         check.parentStart = parentStart;
         check.parentEnd = parentEnd;
         check.childStart = childStart;
         check.childEnd = childEnd;
         if (preferredFlags != 0) {
            check.flags = preferredFlags;
            if (check.matches()) {
               return child;
            }
         }
         if (acceptableFlags != 0) {
            check.flags = acceptableFlags;
            if (check.matches()) {
               acceptable = child;
            }
         }
      }
      return acceptable;
   }

   public LinearLayout createLayout() {
      MapActivity activity = (MapActivity) this.primary;
      LinearLayout layout = new LinearLayout(activity);
      layout.setOrientation(LinearLayout.VERTICAL);
      // Twenty dp converted to pixels: at density 2.0 this gives 40 px on the sides, 20 px on top
      // and none at the bottom.
      int padding = (int) (activity.getResources().getDisplayMetrics().density * 20.0F);
      layout.setPadding(padding, padding / 2, padding, 0);
      return layout;
   }

   /**
    * Null returns null, while NumberKeyListener and already wrapped listeners are returned as they
    * are, so wrapping never nests. Any other listener is wrapped once.
    */
   public KeyListener wrapKeyListener(KeyListener listener) {
      if (!(listener instanceof NumberKeyListener)) {
         if (listener instanceof WrappedKeyListener) {
            return listener;
         }
         if (listener == null) {
            return null;
         }
         if (listener instanceof NumberKeyListener) {
            return listener;
         }
         return new WrappedKeyListener(listener);
      }
      return listener;
   }

   /**
    * Linearly scans the providers under the registry lock for one fixed key and returns its
    * provider. It returns null when that key is absent or its value is null.
    */
   public StateProvider getSavedStateProvider() {
      StateRegistry registry = (StateRegistry) this.primary;
      synchronized (registry.lock) {
         Iterator iterator = registry.providers.entrySet().iterator();
         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            StateProvider value = (StateProvider) entry.getValue();
            if (Intrinsics.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider") && value != null) {
               return value;
            }
         }
         return null;
      }
   }

   /**
    * Uses the same parent and child edges as findChildView but with one fixed flags constant,
    * overwriting the shared BoundsCheck.
    */
   public boolean isViewInBounds(View view) {
      BoundsCheck check = (BoundsCheck) this.secondary;
      BoundsCallback callback = (BoundsCallback) this.primary;
      int parentStart = callback.getParentStart();
      int parentEnd = callback.getParentEnd();
      int childStart = callback.getChildStart(view);
      int childEnd = callback.getChildEnd(view);
      check.parentStart = parentStart;
      check.parentEnd = parentEnd;
      check.childStart = childStart;
      check.childEnd = childEnd;
      check.flags = 24579;
      return check.matches();
   }

   public TextView createTextView(String text) {
      MapActivity activity = (MapActivity) this.primary;
      TextView view = new TextView(activity);
      view.setText(text);
      // Adds 12 dp of top padding only, converted with the screen density.
      view.setPadding(0, (int) (activity.getResources().getDisplayMetrics().density * 12.0F), 0, 0);
      return view;
   }

   /**
    * Kind 1 treats primary as a seek bar and rounds its styled drawables; any other kind treats
    * primary as an EditText and reads one boolean attribute to set listening.
    */
   public void applyAttributes(AttributeSet set, int defStyleAttr) {
      switch (this.kind) {
         case 1: {
            AbsSeekBar seekBar = (AbsSeekBar) this.primary;
            StyledAttributes attributes = StyledAttributes.obtain(seekBar.getContext(), set, progressAttrs, defStyleAttr);
            Drawable indeterminate = attributes.getDrawable(0);
            if (indeterminate != null) {
               // An animation cannot be rounded as a whole, so it is rebuilt frame by frame with
               // each frame rounded and clipped, keeping every frame's duration and the one-shot
               // setting.
               if (indeterminate instanceof AnimationDrawable) {
                  AnimationDrawable source = (AnimationDrawable) indeterminate;
                  int numberOfFrames = source.getNumberOfFrames();
                  AnimationDrawable animation = new AnimationDrawable();
                  animation.setOneShot(source.isOneShot());
                  for (int i = 0; i < numberOfFrames; i++) {
                     Drawable frame = this.roundDrawable(source.getFrame(i), true);
                     // Level 10000 is the maximum for ClipDrawable, so each frame shows in full
                     // instead of being clipped to nothing.
                     frame.setLevel(10000);
                     animation.addFrame(frame, source.getDuration(i));
                  }
                  animation.setLevel(10000);
                  indeterminate = animation;
               }
               seekBar.setIndeterminateDrawable(indeterminate);
            }
            Drawable progress = attributes.getDrawable(1);
            if (progress != null) {
               seekBar.setProgressDrawable(this.roundDrawable(progress, false));
            }
            // Recycled only after both drawables have been read, since reads after recycle are not
            // allowed.
            attributes.recycle();
            return;
         }
         default: {
            TypedArray array = ((EditText) this.primary).getContext().obtainStyledAttributes(set, StyleableAttrs.editText, defStyleAttr, 0);
            boolean enabled;
            try {
               // An attribute absent from the set or style counts as true. The finally block
               // recycles the array even if reading throws.
               enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
            } finally {
               array.recycle();
            }
            this.setListening(enabled);
            return;
         }
      }
   }

   /**
    * A null connection passes through as null. An existing WrappedInputConnection is returned
    * unchanged; anything else is wrapped around the EditText held by the payload wrapper in the
    * store.
    */
   public WrappedInputConnection wrapInputConnection(InputConnection connection, EditorInfo info) {
      LocationStore store = (LocationStore) this.secondary;
      if (connection != null) {
         ComponentWrapper helper = (ComponentWrapper) store.payload;
         if (!(connection instanceof WrappedInputConnection)) {
            connection = new WrappedInputConnection((EditText) helper.primary, connection, info);
         }
      }
      return (WrappedInputConnection) connection;
   }

   /**
    * Status 0 passes the typeface to the callback, and any other status passes the status code
    * instead. Both run through the executor in secondary rather than on the calling thread.
    */
   public void applyFontResult(FontResult result) {
      ProviderHolder executor = (ProviderHolder) this.secondary;
      FontCallback callback = (FontCallback) this.primary;
      int status = result.status;
      if (status == 0) {
         executor.execute(new CallbackTask(callback, result.typeface, 4));
         return;
      }
      executor.execute(new ResultPosting(callback, status, 0));
   }

   public void showDatePicker(String date, TeamDialogRunnable onDateSet) {
      Calendar calendar = Calendar.getInstance();
      // Only a 10-character date is parsed; anything else leaves the calendar at the current date.
      // Calendar months are zero-based, so a month field of 03 becomes index 2. Non-digit fields
      // throw NumberFormatException.
      if (date.length() == 10) {
         calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
                 Integer.parseInt(date.substring(8, 10)));
      }
      new DatePickerDialog((MapActivity) this.primary, new DateSetListener(onDateSet), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
   }

   /**
    * Registration is guarded by the registry lock, and a duplicate key throws instead of replacing
    * the earlier provider.
    */
   public void registerSavedStateProvider(String key, StateProvider provider) {
      StateRegistry registry = (StateRegistry) this.primary;
      synchronized (registry.lock) {
         if (registry.providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
         }
         registry.providers.put(key, provider);
      }
   }

   /**
    * A callback never registered, or a map that was never created, makes this a no-op. Otherwise
    * the adapter stored for the callback is removed and unregistered from the LocationManager.
    */
   public void removeLocationListener(LocationStore callback) {
      if (callback == null) {
         throw new NullPointerException("callback == null");
      }
      ObjectHolder holder = (ObjectHolder) this.primary;
      ConcurrentHashMap listeners = (ConcurrentHashMap) this.secondary;
      LocationListener listener = (LocationListener) (listeners != null ? listeners.remove(callback) : null);
      if (listener != null) {
         ((LocationManager) holder.target).removeUpdates(listener);
      }
   }

   /**
    * One adapter per callback is kept in the map so that removeLocationListener can find the same
    * LocationListener later. A null looper means callbacks arrive on the main looper.
    */
   public void requestLocationUpdates(IdKey request, LocationStore callback, Looper looper) {
      if (callback == null) {
         throw new NullPointerException("callback == null");
      }
      ObjectHolder holder = (ObjectHolder) this.primary;
      if (this.secondary == null) {
         this.secondary = new ConcurrentHashMap<>();
      }
      ConcurrentHashMap listeners = (ConcurrentHashMap) this.secondary;
      Object adapter = listeners.get(callback);
      if (adapter == null) {
         adapter = new LocationListenerAdapter(callback);
      }
      listeners.put(callback, adapter);
      Looper callbackLooper = looper == null ? Looper.getMainLooper() : looper;
      LocationListener listener = (LocationListener) adapter;
      LocationManager manager = (LocationManager) holder.target;
      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_FINE);
      criteria.setCostAllowed(true);
      criteria.setPowerRequirement(Criteria.POWER_HIGH);
      // Asks for the best enabled provider under fine accuracy and high power, falling back to
      // passive when none qualifies. The choice is saved in holder.extra.
      String bestProvider = manager.getBestProvider(criteria, true);
      String provider = bestProvider == null ? "passive" : bestProvider;
      holder.extra = provider;
      ((LocationManager) holder.target).requestLocationUpdates(provider, 1000L, 0.0F, listener, callbackLooper);
      // With GPS selected, network updates are requested as well.
      if (((String) holder.extra).equals("gps")) {
         try {
            ((LocationManager) holder.target).requestLocationUpdates("network", 1000L, 0.0F, listener, callbackLooper);
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Throws once saving is no longer allowed. It otherwise creates the Restarter on first use,
    * checks reflectively for a no-argument constructor, and records the class name in a
    * LinkedHashSet, so repeated calls add it only once.
    */
   public void registerRestarter() {
      if (!((StateRegistry) this.primary).savingAllowed) {
         throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
      }
      Restarter restarter = (Restarter) this.secondary;
      this.secondary = restarter == null ? new Restarter(this) : restarter;
      try {
         RecreatedComponent.class.getDeclaredConstructor();
      } catch (NoSuchMethodException e) {
         throw new IllegalArgumentException("Class " + RecreatedComponent.class.getSimpleName()
                 + " must have default constructor in order to be automatically recreated", e);
      }
      Restarter current = (Restarter) this.secondary;
      if (current != null) {
         String name = RecreatedComponent.class.getName();
         ((LinkedHashSet) current.classNames).add(name);
      }
   }

   /**
    * Does nothing when the state is unchanged. On a change it first removes any pending init
    * callback from the shared CacheStore under its write lock, then, when enabling, processes the
    * edit text with the store's current load state.
    */
   public void setListening(boolean enabled) {
      ReplacementWatcher watcher = (ReplacementWatcher) ((ComponentWrapper) ((LocationStore) this.secondary).payload).secondary;
      if (watcher.enabled != enabled) {
         if (watcher.initCallback != null) {
            CacheStore store = CacheStore.get();
            InitCallback callback = watcher.initCallback;
            Intrinsics.checkNotNull("initCallback cannot be null", callback);
            ReentrantReadWriteLock lock = store.lock;
            lock.writeLock().lock();
            try {
               store.pending.remove(callback);
            } finally {
               lock.writeLock().unlock();
            }
         }
         watcher.enabled = enabled;
         if (enabled) {
            ReplacementWatcher.process(watcher.editText, CacheStore.get().getLoadState());
         }
      }
   }

   @Override
   public String toString() {
      // Kind 14 prints the first nine values between brackets followed by the variable itself; a
      // null variable prints empty brackets and null.
      switch (this.kind) {
         case 14: {
            TrackedVariable variable = (TrackedVariable) this.primary;
            String text = "[ ";
            if (variable != null) {
               for (int i = 0; i < 9; i++) {
                  text = text + variable.values[i] + " ";
               }
            }
            return text + "] " + variable;
         }
         default:
            return super.toString();
      }
   }

   /**
    * Layer drawables are rebuilt recursively, clipping only the progress and secondaryProgress
    * layers while copying each layer's id, gravity, size and insets. Bitmap drawables become
    * rounded shapes, and every other drawable, including already wrapped ones, is returned
    * unchanged.
    */
   public Drawable roundDrawable(Drawable drawable, boolean clip) {
      if (!(drawable instanceof WrappedDrawable)) {
         if (drawable instanceof LayerDrawable) {
            LayerDrawable source = (LayerDrawable) drawable;
            int numberOfLayers = source.getNumberOfLayers();
            Drawable[] layers = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
               int id = source.getId(i);
               layers[i] = this.roundDrawable(source.getDrawable(i),
                       id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(layers);
            for (int i = 0; i < numberOfLayers; i++) {
               result.setId(i, source.getId(i));
               result.setLayerGravity(i, source.getLayerGravity(i));
               result.setLayerWidth(i, source.getLayerWidth(i));
               result.setLayerHeight(i, source.getLayerHeight(i));
               result.setLayerInsetLeft(i, source.getLayerInsetLeft(i));
               result.setLayerInsetRight(i, source.getLayerInsetRight(i));
               result.setLayerInsetTop(i, source.getLayerInsetTop(i));
               result.setLayerInsetBottom(i, source.getLayerInsetBottom(i));
               result.setLayerInsetStart(i, source.getLayerInsetStart(i));
               result.setLayerInsetEnd(i, source.getLayerInsetEnd(i));
            }
            return result;
         }
         if (drawable instanceof BitmapDrawable) {
            BitmapDrawable source = (BitmapDrawable) drawable;
            Bitmap bitmap = source.getBitmap();
            // Only the first bitmap seen is kept in secondary; later bitmaps do not replace it.
            if (this.secondary == null) {
               this.secondary = bitmap;
            }
            // Eight radii give x and y for each of the four corners, so every corner is rounded by
            // 5 px.
            float[] radii = {5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F, 5.0F};
            RoundRectShape shape = new RoundRectShape(radii, null, null);
            ShapeDrawable result = new ShapeDrawable(shape);
            // The bitmap repeats horizontally and clamps vertically, and the original color filter
            // is carried over so tinting survives.
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            result.getPaint().setShader(shader);
            result.getPaint().setColorFilter(source.getPaint().getColorFilter());
            if (clip) {
               // A horizontal clip from the left makes the drawable's level decide how much of its
               // width shows.
               return new ClipDrawable(result, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            }
            return result;
         }
      }
      return drawable;
   }

   /**
    * Posts to the UI thread, so it can be called from a background thread.
    */
   public void showMessage(String message) {
      ((MapActivity) this.primary).runOnUiThread(new DispatchTask(this, message, 3));
   }

   /**
    * Leaves primary null and stores the value in secondary only.
    */
   public ComponentWrapper(Object value, int kind, boolean flag) {
      this.kind = kind;
      this.secondary = value;
   }

   public ComponentWrapper(Object primary, Object secondary, int kind) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   public ComponentWrapper(EditText editText, int kind) {
      this.kind = kind;
      switch (kind) {
         // Kind 7 attaches a ReplacementWatcher and installs a shared editable factory; any other
         // kind pairs the EditText with a LocationStore.
         case 7: {
            this.primary = editText;
            ReplacementWatcher watcher = new ReplacementWatcher(editText);
            this.secondary = watcher;
            editText.addTextChangedListener(watcher);
            // Lazily creates the shared editable factory.
            if (SpannableFactory.instance == null) {
               synchronized (SpannableFactory.lock) {
                  // Checking again inside the lock ensures only one factory is created when
                  // threads race. A failed class lookup is ignored and leaves watcherClass unset.
                  if (SpannableFactory.instance == null) {
                     SpannableFactory factory = new SpannableFactory();
                     try {
                        SpannableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                SpannableFactory.class.getClassLoader());
                     } catch (Throwable ignored) {
                     }
                     SpannableFactory.instance = factory;
                  }
               }
            }
            editText.setEditableFactory(SpannableFactory.instance);
            return;
         }
         default:
            this.primary = editText;
            this.secondary = new LocationStore(editText);
            return;
      }
   }

   /**
    * Kind 3 holds two rectangles, kind 8 leaves both fields null, and every other kind holds an
    * ItemSet with an empty list.
    */
   public ComponentWrapper(int kind) {
      this.kind = kind;
      switch (kind) {
         case 3:
            this.primary = new Rect();
            this.secondary = new Rect();
            return;
         case 8:
            return;
         default:
            this.primary = new ItemSet();
            this.secondary = new ArrayList<>();
            return;
      }
   }

   /**
    * Flags start at 0 and are set by each search before the check is run.
    */
   public ComponentWrapper(BoundsCallback callback) {
      this.kind = 17;
      this.primary = callback;
      BoundsCheck check = new BoundsCheck();
      check.flags = 0;
      this.secondary = check;
   }

   /**
    * Exactly one field is non-null for kind 9: the Animation here in primary, or an AnimatorSet in
    * secondary from the other constructor.
    */
   public ComponentWrapper(Animation animation) {
      this.kind = 9;
      this.primary = animation;
      this.secondary = null;
   }

   public ComponentWrapper(Animator animator) {
      this.kind = 9;
      this.primary = null;
      AnimatorSet set = new AnimatorSet();
      this.secondary = set;
      set.play(animator);
   }

   /**
    * Builds parallel color and stop arrays sized by colors. Positions must be at least as long as
    * colors, or get throws IndexOutOfBoundsException, and null elements fail on unboxing.
    */
   public ComponentWrapper(ArrayList colors, ArrayList positions) {
      this.kind = 10;
      int size = colors.size();
      this.primary = new int[size];
      this.secondary = new float[size];
      for (int i = 0; i < size; i++) {
         ((int[]) this.primary)[i] = (Integer) colors.get(i);
         ((float[]) this.secondary)[i] = (Float) positions.get(i);
      }
   }

   /**
    * Places two stops at the ends, 0 and 1.
    */
   public ComponentWrapper(int startColor, int endColor) {
      this.kind = 10;
      this.primary = new int[]{startColor, endColor};
      this.secondary = new float[]{0.0F, 1.0F};
   }

   /**
    * Places three evenly spaced stops at 0, 0.5 and 1.
    */
   public ComponentWrapper(int startColor, int centerColor, int endColor) {
      this.kind = 10;
      this.primary = new int[]{startColor, centerColor, endColor};
      this.secondary = new float[]{0.0F, 0.5F, 1.0F};
   }

   /**
    * Kind 13 keeps the map view in secondary and the callback in primary.
    */
   public ComponentWrapper(MapView mapView, MapCallback callback) {
      this.kind = 13;
      this.secondary = mapView;
      this.primary = callback;
   }
}
