/*
 * Bundles many unrelated roles in one class: the int `kind` says which role an instance plays, and
 * the two untyped slots `target` and `extra` hold that role's state. Most instance methods cast
 * those slots to the types their role expects, so calling a method on an instance built for
 * another role fails with ClassCastException. The roles include a session store over the "session"
 * preferences (shared through getInstance) that saves server data and wipes local tables, and an
 * int[] lookup whose entries are shifted by insertGap and removeGap. Other roles keep
 * per-view-holder info records in flag bits, drive action-mode callbacks, save and restore
 * registry state and drop pending activity results. The rest collect emoji spans, forward fragment
 * lifecycle events up to parent managers, load constraint sets from XML and print inset bounds.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Choreographer;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import com.calvolor.hunterlands.R;
import com.calvolor.hunterlands.SosService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ObjectHolder implements ValueSource, FragmentLifecycleDispatcher {
    /**
     * Shared session-role instance, created lazily by getInstance; the other constructors never
     * set it.
     */
    public static ObjectHolder INSTANCE;
    // selects which of the merged roles this instance plays
    public final int kind;
    /**
     * First role slot. Depending on kind it holds SharedPreferences, an int[] lookup, an
     * IndexedMap of info records, a FragmentManager, a SavedStateOwner, a ResultRegistry, a
     * callback wrapper or inset values.
     */
    public Object target;
    /**
     * Second role slot, paired with target. Examples are the application Context, the span list,
     * the fragment callback list, a LongKeyArray, an ActionModeView or a result key.
     */
    public Object extra;

    /**
     * Ignores b and leaves both slots null; roles such as handleEmoji and ensureCapacity fill
     * target later on demand.
     */
    public ObjectHolder(final int kind, final boolean b) {
        this.kind = kind;
    }

    /**
     * Returns an empty array instead of throwing when s is not valid JSON array text, so callers
     * can loop over the result without a try block.
     */
    public static JSONArray parseArray(final String s) {
        try {
            return new JSONArray(s);
        }
        catch (final JSONException ex) {
            return new JSONArray();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. It uses the Context
     * constructor with kind 0, which takes the session-preferences branch; the context given on
     * later calls is ignored.
     */
    public static synchronized ObjectHolder getInstance(final Context context) {
        if (ObjectHolder.INSTANCE == null) {
            ObjectHolder.INSTANCE = new ObjectHolder(context, 0);
        }
        return ObjectHolder.INSTANCE;
    }

    // counts the rows needed for n items when each row holds up to perRow items
    public static int countWrappedLines(final int n, final int perRow) {
        int inRow = 0;
        int rows = 0;
        for (int i = 0; i < n; i++) {
            // When perRow is at least 1, inRow is reset on reaching perRow, so it stays below
            // perRow and the else branch cannot be taken.
            if (++inRow == perRow) {
                rows++;
                inRow = 0;
            }
            else if (inRow > perRow) {
                rows++;
                inRow = 1;
            }
        }
        // inRow + 1 > perRow is the same test as inRow >= perRow.
        return inRow + 1 > perRow ? rows + 1 : rows;
    }

    /**
     * target holds the callback wrapper and extra the view that owns the mode. The user callback
     * hears of the end first, then the popup and context bar are torn down, and the owner is told
     * last.
     */
    public void finishActionMode(final ActionModeWrapper actionModeWrapper) {
        final PageResult callbackWrapper = (PageResult)this.target;
        ((ActionMode.Callback)callbackWrapper.callback).onDestroyActionMode(callbackWrapper.getWrapped(actionModeWrapper));
        final ActionModeView target = (ActionModeView)this.extra;
        if (target.actionModePopup != null) {
            // Removes the queued popup-show runnable so the popup cannot appear after the mode has
            // ended.
            target.window.getDecorView().removeCallbacks(target.showActionModePopup);
        }
        if (target.contextView != null) {
            // Cancels a fade that is still running before the fade-out starts, so fadeAnimator
            // only ever refers to one live animator.
            final ViewFadeAnimator running = target.fadeAnimator;
            if (running != null) {
                running.cancel();
            }
            final ViewFadeAnimator animator = ViewHelper.animate(target.contextView);
            animator.alpha(0.0f);
            target.fadeAnimator = animator;
            // The end listener is given this holder, so the end-of-fade work can reach the same
            // target and extra.
            animator.setListener(new AnimationEndListener(2, this));
        }
        // actionMode is cleared before insets are reapplied and before onActionModeDestroyed runs,
        // so code reached from those calls finds no active mode.
        target.actionMode = null;
        final ViewGroup group = target.subDecor;
        InsetsHelper.requestApplyInsets(group);
        target.onActionModeDestroyed();
    }

    /**
     * extra holds the gesture target and target an optional provider holder. The pending flag is
     * always reset, but the holder is told the key only when one is set.
     */
    public void clearPending() {
        final GestureTarget target = (GestureTarget)this.extra;
        target.pending = false;
        final ProviderHolder providerHolder = (ProviderHolder)this.target;
        if (providerHolder != null) {
            providerHolder.onPendingCleared(target.key);
        }
    }

    /**
     * Asks for insets to be reapplied, then hands the callback a menu wrapper. Wrappers are cached
     * in menus per framework menu, so repeated prepares of the same menu reuse one wrapper; the
     * callback's return value is passed through.
     */
    public boolean prepareActionMode(final ActionModeWrapper actionModeWrapper, final Menu menu) {
        final ViewGroup group = ((ActionModeView)this.extra).subDecor;
        InsetsHelper.requestApplyInsets(group);
        final PageResult callbackWrapper = (PageResult)this.target;
        final ActionMode.Callback callback = (ActionMode.Callback)callbackWrapper.callback;
        final FrameworkActionMode actionMode = callbackWrapper.getWrapped(actionModeWrapper);
        final IndexedMap menus = (IndexedMap)callbackWrapper.menus;
        Menu wrappedMenu = (Menu)menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new FrameworkMenuWrapper((Context)callbackWrapper.context, (CompatMenu)menu);
            menus.put(menu, wrappedMenu);
        }
        return callback.onPrepareActionMode(actionMode, wrappedMenu);
    }

    /**
     * Only the first "id" attribute on the current tag starts parsing, and the method returns
     * after that one; a tag without an id stores nothing. From the parser's current event it walks
     * to the constraintset end tag or to the end of the document. Each Constraint, Guideline,
     * Barrier or ConstraintOverride start tag opens a new entry, and nested tags fill its parts.
     * The finished group goes into the SparseArray in extra under the resolved id.
     */
    public void loadConstraintSetFromXml(final Context context, final XmlResourceParser xmlResourceParser) {
        final ConstraintGroup constraintGroup = new ConstraintGroup();
        final int attributeCount = xmlResourceParser.getAttributeCount();
        for (int n = 0; n < attributeCount; n++) {
            final String attributeName = xmlResourceParser.getAttributeName(n);
            final String attributeValue = xmlResourceParser.getAttributeValue(n);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int intValue;
                // A value like "@+id/name" is looked up by the part after the '/'.
                // getIdentifier returns 0, not -1, when the name is missing, so the numeric
                // fallback below runs only for values without a '/'.
                if (attributeValue.contains("/")) {
                    final String idName = attributeValue.substring(attributeValue.indexOf('/') + 1);
                    intValue = context.getResources().getIdentifier(idName, "id", context.getPackageName());
                }
                else {
                    intValue = -1;
                }
                // Without a '/', the text after the first character is parsed as a number, so "@7"
                // gives 7. Text that is not a number throws NumberFormatException, which is not
                // caught here. A one-character value only logs and keeps -1 as the key.
                if (intValue == -1) {
                    if (attributeValue.length() > 1) {
                        intValue = Integer.parseInt(attributeValue.substring(1));
                    }
                    else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    int eventType = xmlResourceParser.getEventType();
                    ConstraintEntry constraint = null;
                    parsing:
                    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlResourceParser.next()) {
                        if (eventType != XmlPullParser.START_DOCUMENT) {
                            if (eventType != XmlPullParser.START_TAG) {
                                if (eventType == XmlPullParser.END_TAG) {
                                    // End tags are matched case-insensitively. Ending a guideline,
                                    // constraint or constraintoverride tag stores the current
                                    // entry under its viewId and clears it; ending constraintset
                                    // leaves the loop; any other end tag is skipped.
                                    switch (xmlResourceParser.getName().toLowerCase(Locale.ROOT)) {
                                        case "guideline":
                                            break;
                                        case "constraint":
                                            break;
                                        case "constraintoverride":
                                            break;
                                        case "constraintset":
                                            break parsing;
                                        default:
                                            continue;
                                    }
                                    constraintGroup.constraints.put(constraint.viewId, constraint);
                                    constraint = null;
                                }
                            }
                            else {
                                // Start tags are matched case-sensitively. Layout, Motion,
                                // PropertySet and Transform need an open entry and otherwise throw
                                // with the parser's line number. CustomMethod and CustomAttribute
                                // fall through to the custom attribute reader below, and unknown
                                // tags are ignored.
                                switch (xmlResourceParser.getName()) {
                                    case "Layout":
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "Motion":
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "ConstraintOverride":
                                        // Only the override path passes true to createConstraint;
                                        // the other entry tags pass false.
                                        constraint = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), true);
                                        continue;
                                    case "PropertySet":
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "Transform":
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(xmlResourceParser));
                                        continue;
                                    case "Guideline":
                                        constraint = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        // A guideline is an ordinary entry with its layout marked
                                        // as a guideline.
                                        constraint.layout.isGuideline = true;
                                        continue;
                                    case "CustomMethod":
                                        break;
                                    case "Barrier":
                                        constraint = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        // A barrier is an ordinary entry whose layout helperType
                                        // is set to 1.
                                        constraint.layout.helperType = 1;
                                        continue;
                                    case "CustomAttribute":
                                        break;
                                    case "Constraint":
                                        constraint = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        continue;
                                    default:
                                        continue;
                                }
                                if (constraint == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + xmlResourceParser.getLineNumber());
                                }
                                // Reads the custom attribute at the parser position into the
                                // current entry's customAttributes map.
                                CustomAttributeReader.parse(context, xmlResourceParser, constraint.customAttributes);
                            }
                        }
                        else {
                            xmlResourceParser.getName();
                        }
                    }
                }
                catch (final XmlPullParserException ex) {
                    Log.e("ConstraintSet", "Error parsing XML resource", ex);
                }
                catch (final IOException ex) {
                    Log.e("ConstraintSet", "Error parsing XML resource", ex);
                }
                ((SparseArray)this.extra).put(intValue, constraintGroup);
                return;
            }
        }
    }

    /**
     * Attaches the owner first if needed. Restoring is allowed once, and only while the lifecycle
     * is below STARTED; a second call or a later state throws IllegalStateException.
     */
    public void restoreState(final Bundle bundle) {
        final SavedStateOwner savedStateOwner = (SavedStateOwner)this.target;
        final OwnerLifecycle owner = savedStateOwner.owner;
        if (!savedStateOwner.attached) {
            savedStateOwner.performAttach();
        }
        if (!owner.getLifecycle().currentState.isAtLeast(State.STARTED)) {
            if (!savedStateOwner.restored) {
                Bundle restoredState;
                // A null bundle, or one without the registry key, still marks the owner as
                // restored, with restoredState set to null.
                if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    restoredState = TypeUtils.getNestedBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key");
                }
                else {
                    restoredState = null;
                }
                savedStateOwner.restoredState = restoredState;
                savedStateOwner.restored = true;
                return;
            }
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        else {
            throw new IllegalStateException("performRestore cannot be called when owner is " + owner.getLifecycle().currentState);
        }
    }

    /**
     * Builds one bundle of registry state and nests it in the given bundle under the registry key.
     */
    public void saveState(final Bundle bundle) {
        final SavedStateOwner savedStateOwner = (SavedStateOwner)this.target;
        final Bundle saved = Outbox.bundleOf(new NameValuePair[0]);
        final Bundle restored = savedStateOwner.restoredState;
        if (restored != null) {
            // Restored state not yet consumed is copied first, so any provider saved below under
            // the same key overwrites it.
            saved.putAll(restored);
        }
        // Providers are walked while holding savedStateOwner.lock, so code that changes the map
        // under the same lock waits until all states are written.
        synchronized (savedStateOwner.lock) {
            for (final Object item : savedStateOwner.providers.entrySet()) {
                final Map.Entry entry = (Map.Entry)item;
                final String key = (String)entry.getKey();
                final Bundle providerState = ((StateProvider)entry.getValue()).saveState();
                saved.putBundle(key, providerState);
            }
        }
        // An empty result leaves the given bundle without the key, so a later restoreState stores
        // null.
        if (!saved.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", saved);
        }
    }

    /**
     * Flag 4 selects preInfo and 8 selects postInfo. It returns null when the holder has no record
     * or the flag bit is not set; otherwise it clears the bit and returns the matching info.
     */
    public Callback2 consumeFlaggedCallback(final ViewHolder2 holder, final int flag) {
        final IndexedMap target = (IndexedMap)this.target;
        final int index = target.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final LayoutInfoRecord record = (LayoutInfoRecord)target.valueAt(index);
        if (record == null) {
            return null;
        }
        final int flags = record.flags;
        if ((flags & flag) != 0x0) {
            // For flags 0xD (bits 1, 4 and 8) and flag 4, remaining is 9. Since 9 & 0xC is 8 the
            // record stays, and preInfo is returned. A later call with flag 8 leaves 1, so the
            // record is removed and its bit 1 is discarded.
            final int remaining = flags & ~flag;
            record.flags = remaining;
            Callback2 callback2;
            if (flag == 4) {
                callback2 = record.preInfo;
            }
            else {
                if (flag != 8) {
                    // A set flag other than 4 or 8 is cleared from record.flags before this
                    // throws.
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }
                callback2 = record.postInfo;
            }
            // When neither bit 4 nor bit 8 remains, the record is removed from the map, wiped and
            // returned to the shared pool, so callers must not keep the record itself.
            if ((remaining & 0xC) == 0x0) {
                target.removeAt(index);
                record.flags = 0;
                record.preInfo = null;
                record.postInfo = null;
                LayoutInfoRecord.pool.release(record);
            }
            return callback2;
        }
        return null;
    }

    /**
     * Clears bit 1 only. The record stays in the map even if its flags become 0, and a holder
     * without a record is ignored.
     */
    public void clearPreFlag(final ViewHolder2 holder) {
        final LayoutInfoRecord record = (LayoutInfoRecord)((IndexedMap)this.target).get(holder);
        if (record == null) {
            return;
        }
        record.flags &= ~1;
    }

    /**
     * Scans the LongKeyArray from its last index and marks only the first match found as DELETED.
     * Setting garbage leaves the compaction of slots for later. The holder's info record is then
     * removed and recycled as in consumeFlaggedCallback.
     */
    public void removeCallbackEntry(final ViewHolder2 holder) {
        final LongKeyArray entries = (LongKeyArray)this.extra;
        for (int i = entries.size() - 1; i >= 0; --i) {
            if (holder == entries.valueAt(i)) {
                final Object[] values = entries.values;
                final Object deleted = LongKeyArray.DELETED;
                // A slot already marked DELETED is left as is and does not set garbage again.
                if (values[i] != deleted) {
                    values[i] = deleted;
                    entries.garbage = true;
                }
                break;
            }
        }
        final LayoutInfoRecord record = (LayoutInfoRecord)((IndexedMap)this.target).remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            LayoutInfoRecord.pool.release(record);
        }
    }

    /**
     * Each array is stored as JSON text only when present, so a missing key keeps the value saved
     * earlier. apply writes in the background.
     */
    public void storeSyncSettings(final JSONObject settings) {
        final SharedPreferences.Editor edit = ((SharedPreferences)this.target).edit();
        if (settings.optJSONArray("species") != null) {
            edit.putString("species", settings.optJSONArray("species").toString());
        }
        if (settings.optJSONArray("cards") != null) {
            edit.putString("cards", settings.optJSONArray("cards").toString());
        }
        if (settings.optJSONArray("sos_groups") != null) {
            edit.putString("sos_groups", settings.optJSONArray("sos_groups").toString());
        }
        edit.apply();
    }

    /**
     * Unlike storeSyncSettings, missing parts are written as "{}" or "[]", so a response without
     * teams clears the stored teams. All three values go out in one apply.
     */
    public void storeUserTeamsTypes(final JSONObject response) {
        String user;
        if (response.optJSONObject("user") != null) {
            user = response.optJSONObject("user").toString();
        }
        else {
            user = "{}";
        }
        final SharedPreferences.Editor edit = ((SharedPreferences)this.target).edit();
        String teams;
        if (response.optJSONArray("teams") != null) {
            teams = response.optJSONArray("teams").toString();
        }
        else {
            teams = "[]";
        }
        final SharedPreferences.Editor chained = edit.putString("user", user).putString("teams", teams);
        String types;
        if (response.optJSONArray("object_types") != null) {
            types = response.optJSONArray("object_types").toString();
        }
        else {
            types = "[]";
        }
        chained.putString("types", types).apply();
    }

    /**
     * Missing or malformed stored user JSON yields an empty object, so this returns false.
     */
    public boolean isSubscribed() {
        return this.getUserJson().optBoolean("subscribed", false);
    }

    /**
     * First looks up the stored "types" array by each entry's "code" and returns its "name", or
     * the code itself when the name is missing. Codes not found there use a fixed built-in table,
     * and unknown codes are returned unchanged.
     */
    public String getTypeDisplayName(final String code) {
        final JSONArray array = parseArray(((SharedPreferences)this.target).getString("types", "[]"));
        for (int i = 0; i < array.length(); ++i) {
            final JSONObject type = array.optJSONObject(i);
            if (type != null && code.equals(type.optString("code"))) {
                return type.optString("name", code);
            }
        }
        switch (code) {
            case "burrow":
                return "\u041d\u043e\u0440\u0430";
            case "coffee":
                return "\u041c\u0430\u0448\u0438\u043d\u0430 \u0441 \u0433\u043e\u0440\u044f\u0447\u0438\u043c \u043a\u043e\u0444\u0435";
            case "danger":
                return "\u041e\u043f\u0430\u0441\u043d\u043e\u0441\u0442\u044c";
            case "feeder":
                return "\u041a\u043e\u0440\u043c\u0443\u0448\u043a\u0430 / \u0441\u043e\u043b\u043e\u043d\u0435\u0446";
            case "tracks":
                return "\u0421\u043b\u0435\u0434\u044b, \u0441\u0432\u0435\u0436\u0438\u0439 \u043f\u0435\u0440\u0435\u0445\u043e\u0434 \u0437\u0432\u0435\u0440\u044f";
            case "parking":
                return "\u0421\u0442\u043e\u044f\u043d\u043a\u0430 \u043c\u0430\u0448\u0438\u043d";
            case "car":
                return "\u041c\u0430\u0448\u0438\u043d\u0430";
            case "camp":
                return "\u041b\u0430\u0433\u0435\u0440\u044c / \u043d\u043e\u0447\u043b\u0435\u0433";
            case "other":
                return "\u0414\u0440\u0443\u0433\u043e\u0435";
            case "tower":
                return "\u0412\u044b\u0448\u043a\u0430 / \u0437\u0430\u0441\u0438\u0434\u043a\u0430";
            case "water":
                return "\u0412\u043e\u0434\u0430 / \u0440\u043e\u0434\u043d\u0438\u043a";
            case "mushrooms":
                return "\u0413\u0440\u0438\u0431\u043d\u043e\u0435 \u043c\u0435\u0441\u0442\u043e";
            case "meeting":
                return "\u041c\u0435\u0441\u0442\u043e \u0441\u0431\u043e\u0440\u0430";
            default:
                return code;
        }
    }

    /**
     * target is the registry and extra the request key. The callback and every pending result for
     * the key are removed, and each dropped result is logged.
     */
    public void dropPendingResult() {
        final ResultRegistry registry = (ResultRegistry)this.target;
        final String key = (String)this.extra;
        final Bundle pendingResults = registry.pendingResults;
        final LinkedHashMap parsedPendingResults = registry.parsedPendingResults;
        // The key-to-request-code mapping is kept while the key is in launchedKeys; it is removed
        // in both directions only when the key is not launched.
        if (!registry.launchedKeys.contains(key)) {
            final Integer requestCode = (Integer)registry.keyToRequestCode.remove(key);
            if (requestCode != null) {
                registry.requestCodeToKey.remove(requestCode);
            }
        }
        registry.keyToCallback.remove(key);
        // Parsed results are removed before raw ones, and each is logged with its own message.
        if (parsedPendingResults.containsKey(key)) {
            final StringBuilder message = CollectionUtil.newBuilder("Dropping pending result for request ", key, ": ");
            message.append(parsedPendingResults.get(key));
            Log.w("ActivityResultRegistry", message.toString());
            parsedPendingResults.remove(key);
        }
        if (pendingResults.containsKey(key)) {
            Object activityResult;
            // From API 34 the result is read through a type-checked call. Older versions read
            // untyped and drop anything that is not an ActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activityResult = ParcelableReader.readResult(pendingResults, key);
            }
            else {
                activityResult = pendingResults.getParcelable(key);
                if (!(activityResult instanceof ActivityResult)) {
                    activityResult = null;
                }
            }
            Log.w("ActivityResultRegistry", "Dropping pending result for request " + key + ": " + (ActivityResult)activityResult);
            pendingResults.remove(key);
        }
        // a lifecycle container registered for this key is never of the expected type
        if (registry.keyToLifecycleContainers.get(key) != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Returns an empty object when the stored text is not valid JSON; a missing user string parses
     * as the "{}" default.
     */
    public JSONObject getUserJson() {
        final String stored = ((SharedPreferences)this.target).getString("user", "{}");
        try {
            return new JSONObject(stored);
        }
        catch (final JSONException ex) {
            return new JSONObject();
        }
    }

    /**
     * Gives 0 when the user JSON has no id, for example after clearLocalData.
     */
    public long getUserId() {
        return this.getUserJson().optLong("id", 0L);
    }

    /**
     * Returns the copy built by handleEmoji, or null if no span was ever added.
     */
    @Override
    public Object getResult() {
        return (SpannableCopy)this.target;
    }

    /**
     * A glyph with bit 0x4 set gets no span. Every path returns true, so the caller goes on
     * through the rest of the text.
     */
    @Override
    public boolean handleEmoji(final CharSequence charSequence, final int start, final int end, final EmojiGlyph glyph) {
        if ((glyph.flags & 0x4) > 0) {
            return true;
        }
        if (this.target == null) {
            // Built only on the first span. Spannable input is used directly, and other text is
            // first wrapped in a new SpannableString; later spans go on the same copy.
            this.target = new SpannableCopy(charSequence instanceof Spannable ? (Spannable)charSequence : new SpannableString(charSequence));
        }
        final EmojiGlyphSpan span = new EmojiGlyphSpan(glyph);
        ((SpannableCopy)this.target).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Reuses the holder's record or takes one from the pool. It sets postInfo and ORs in bit 8
     * while keeping the other bits, so a later consumeFlaggedCallback(holder, 8) returns this
     * callback.
     */
    public void addPostLayoutInfo(final ViewHolder2 holder, final Callback2 callback2) {
        final IndexedMap target = (IndexedMap)this.target;
        LayoutInfoRecord record = (LayoutInfoRecord)target.get(holder);
        if (record == null) {
            record = LayoutInfoRecord.obtain();
            target.put(holder, record);
        }
        record.postInfo = callback2;
        record.flags |= 8;
    }

    /**
     * Keeps the array's capacity but marks every slot as unset (-1), and drops the span list held
     * in extra.
     */
    public void clearSpanLookup() {
        final int[] target = (int[])this.target;
        if (target != null) {
            Arrays.fill(target, -1);
        }
        this.extra = null;
    }

    // registered callbacks are never of the expected type, so any entry fails
    public void onFragmentAttached(final FragmentRecord fragmentRecord, final boolean recursive) {
        // The event goes first to the parent fragment's manager's dispatcher with recursive set to
        // true, so ancestors are notified before this manager's own list.
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentAttached(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Follows the same parent-first order as onFragmentAttached; it returns normally only while
     * the callback list in extra is empty.
     */
    public void onFragmentPreCreated(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentManager manager = (FragmentManager)this.target;
        final HostActivity activity = manager.host.activity;
        final FragmentRecord parent = manager.parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentPreCreated(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Forwards to the parent's dispatcher first, then checks this manager's list, which must be
     * empty for a normal return.
     */
    public void onFragmentCreated(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentCreated(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same parent-first forwarding. Each level up passes true for recursive, whatever the caller
     * passed.
     */
    public void onFragmentActivityCreated(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentActivityCreated(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Ancestors are walked through each parent's manager in turn, so the topmost manager's list is
     * checked first.
     */
    public void onFragmentStarted(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentStarted(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same forwarding and list check as the other lifecycle events.
     */
    public void onFragmentResumed(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentResumed(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same parent-first forwarding; the list in extra must be empty for a normal return.
     */
    public void onFragmentPaused(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentManager manager = (FragmentManager)this.target;
        final HostActivity activity = manager.host.activity;
        final FragmentRecord parent = manager.parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentPaused(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Forwards to the parent dispatcher with recursive set to true, then checks this manager's
     * callback list.
     */
    public void onFragmentStopped(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentStopped(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same parent-first order as the other lifecycle dispatch methods.
     */
    public void onFragmentDestroyed(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentDestroyed(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * The same bundle object is passed up to every ancestor's dispatcher.
     */
    public void onFragmentSaveInstanceState(final FragmentRecord fragmentRecord, final Bundle bundle, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentSaveInstanceState(fragmentRecord, bundle, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Parent-first forwarding; a non-empty list in extra ends in an exception.
     */
    public void onFragmentViewDestroyed(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentViewDestroyed(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Forwards up the parent chain, then checks the local callback list.
     */
    public void onFragmentDetached(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentDetached(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * The same view object is passed up to every ancestor's dispatcher before the local list is
     * checked.
     */
    public void onFragmentViewCreated(final FragmentRecord fragmentRecord, final View view, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentViewCreated(fragmentRecord, view, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Same parent-first forwarding and empty-list requirement as onFragmentAttached.
     */
    public void onFragmentPreAttached(final FragmentRecord fragmentRecord, final boolean recursive) {
        final FragmentRecord parent = ((FragmentManager)this.target).parentFragment;
        if (parent != null) {
            parent.getParentFragmentManager().lifecycleDispatcher.onFragmentPreAttached(fragmentRecord, true);
        }
        final Iterator iterator = ((CopyOnWriteArrayList)this.extra).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw new ClassCastException();
            }
            if (recursive) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Makes index n valid in the lookup. The first call allocates max(n, 10) + 1 slots, all -1;
     * later calls double the length until it exceeds n, copy the old values and fill the new tail
     * with -1. For example, length 11 and n=30 grows 11 to 22 to 44, with slots 11 to 43 set to
     * -1.
     */
    public void ensureCapacity(final int n) {
        final int[] target = (int[])this.target;
        if (target == null) {
            final int[] created = new int[Math.max(n, 10) + 1];
            this.target = created;
            Arrays.fill(created, -1);
            return;
        }
        if (n >= target.length) {
            int length;
            for (length = target.length; length <= n; length *= 2) {}
            // The old array reference is read before the field is replaced, so copying from the
            // old array into the new one is sound.
            System.arraycopy(this.target, 0, this.target = new int[length], 0, target.length);
            Arrays.fill((int[])this.target, target.length, ((int[])this.target).length, -1);
        }
    }

    @Override
    public String toString() {
        // Only kind 18, the insets-bounds role, has its own text; every other kind uses
        // Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 18:
                return "Bounds{lower=" + (InsetValues)this.target + " upper=" + (InsetValues)this.extra + "}";
        }
    }

    /**
     * Empties the SparseIntArray in target; the one in extra is left as is.
     */
    public void clearArray() {
        ((SparseIntArray)this.target).clear();
    }

    /**
     * Any stored token string counts; its content is not checked.
     */
    public boolean hasToken() {
        return ((SharedPreferences)this.target).getString("token", null) != null;
    }

    /**
     * Clears every session preference, then deletes rows from the local tables, leaving the tables
     * themselves. It ends by stopping the SOS service.
     */
    public void clearLocalData() {
        ((SharedPreferences)this.target).edit().clear().apply();
        final Context context = (Context)this.extra;
        // The location tables are opened through the context held in the location store's payload,
        // not the holder's own context.
        final SQLiteDatabase geoDatabase = HuntersDatabase.getDatabase((Context)LocationStore.getInstance(context).payload);
        geoDatabase.delete("geo_objects", null, null);
        geoDatabase.delete("tracks", null, null);
        geoDatabase.delete("track_points", null, null);
        // Only the app_sync_version row is deleted from sync_state; rows under other keys remain.
        geoDatabase.delete("sync_state", "key = ?", new String[] { "app_sync_version" });
        final SQLiteDatabase trackDatabase = HuntersDatabase.getDatabase(context);
        trackDatabase.delete("my_track_points", null, null);
        trackDatabase.delete("my_tracks", null, null);
        HuntersDatabase.getDatabase(context).delete("outbox", null, null);
        final SQLiteDatabase sosDatabase = HuntersDatabase.getDatabase(context);
        sosDatabase.delete("sos_events", null, null);
        sosDatabase.delete("sos_messages", null, null);
        sosDatabase.delete("sos_log", null, null);
        context.stopService(new Intent(context, SosService.class));
    }

    /**
     * Opens count unset slots at start and moves later values, and the positions of any spans at
     * or after start, up by count. A missing array, or a start past its end, means no stored
     * values need moving, so the method returns.
     */
    public void insertGap(final int start, final int count) {
        final int[] target = (int[])this.target;
        if (target == null || start >= target.length) {
            return;
        }
        final int end = start + count;
        // Growing to start + count makes the shift below have a non-negative length. Entries
        // pushed past the end of the array are lost.
        this.ensureCapacity(end);
        final int[] grown = (int[])this.target;
        // With start=2 and count=3, the value at 2 moves to 5, and slots 2 to 4 become -1.
        System.arraycopy(grown, start, grown, end, grown.length - start - count);
        Arrays.fill(grown, start, end, -1);
        final List spans = (ArrayList)this.extra;
        if (spans != null) {
            for (int i = spans.size() - 1; i >= 0; --i) {
                final SpanEntry entry = (SpanEntry)spans.get(i);
                final int position = entry.position;
                if (position >= start) {
                    // Spans before start keep their position; for example, start=2 and count=3
                    // moves a span at 2 to 5.
                    entry.position = position + count;
                }
            }
        }
    }

    /**
     * Removes count slots at start and closes the gap. A missing array, or a start at or beyond
     * its length, is ignored.
     */
    public void removeGap(final int start, final int count) {
        final int[] target = (int[])this.target;
        if (target == null) {
            return;
        }
        if (start >= target.length) {
            return;
        }
        final int end = start + count;
        // Growing to cover start + count keeps the copy's source range inside the array, even when
        // the removed range runs past the old length.
        this.ensureCapacity(end);
        final int[] grown = (int[])this.target;
        // Moves the tail left by count and refills the freed last count slots with -1.
        System.arraycopy(grown, end, grown, start, grown.length - start - count);
        Arrays.fill(grown, grown.length - count, grown.length, -1);
        final List spans = (ArrayList)this.extra;
        if (spans != null) {
            for (int i = spans.size() - 1; i >= 0; --i) {
                final SpanEntry entry = (SpanEntry)spans.get(i);
                final int position = entry.position;
                // With start=2 and count=3, spans at 2, 3 and 4 are dropped and a span at 7 moves
                // to 4. Spans before 2 are untouched.
                if (position >= start) {
                    if (position < end) {
                        spans.remove(i);
                    }
                    else {
                        entry.position = position - count;
                    }
                }
            }
        }
    }

    /**
     * Fills target first and extra second, in parameter order.
     */
    public ObjectHolder(final Object target, final Object extra, final int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Same as the three-argument constructor but with extra given first; b is ignored.
     */
    public ObjectHolder(final Object extra, final Object target, final int kind, final boolean b) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Kind 5 reads calendar styles, and kind 12 holds the passive provider name and the location
     * service. Every other kind, including 0 from getInstance, is the session role.
     */
    public ObjectHolder(final Context context, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 5: {
                // Of the styles read here, only the one at index 9 (stored in target) and the one
                // at index 10 (stored in extra) are kept.
                final TypedArray attributes = context.obtainStyledAttributes(TypeUtils.resolveTypedValue(context, R.attr.materialCalendarStyle, CalendarMonthPicker.class.getCanonicalName()).data, Styleables.materialCalendar);
                CalendarItemStyle.fromStyle(context, attributes.getResourceId(4, 0));
                CalendarItemStyle.fromStyle(context, attributes.getResourceId(2, 0));
                CalendarItemStyle.fromStyle(context, attributes.getResourceId(3, 0));
                CalendarItemStyle.fromStyle(context, attributes.getResourceId(5, 0));
                final ColorStateList colors = MaterialResources.getColorStateList(context, attributes, 7);
                this.target = CalendarItemStyle.fromStyle(context, attributes.getResourceId(9, 0));
                CalendarItemStyle.fromStyle(context, attributes.getResourceId(8, 0));
                this.extra = CalendarItemStyle.fromStyle(context, attributes.getResourceId(10, 0));
                new Paint().setColor(colors.getDefaultColor());
                // Recycled before returning so the TypedArray goes back to the system pool; the
                // attributes must not be read after this.
                attributes.recycle();
                return;
            }
            case 12: {
                this.extra = LocationManager.PASSIVE_PROVIDER;
                this.target = context.getSystemService(Context.LOCATION_SERVICE);
                return;
            }
            default: {
                // The application context is kept rather than the given one, so a shared instance
                // built from an Activity does not hold that Activity.
                final Context applicationContext = context.getApplicationContext();
                this.extra = applicationContext;
                this.target = applicationContext.getSharedPreferences("session", Context.MODE_PRIVATE);
                return;
            }
        }
    }

    /**
     * Kind 15 role used by restoreState and saveState. The owner goes in target, and extra gets a
     * wrapper built from the same owner.
     */
    public ObjectHolder(final SavedStateOwner target) {
        this.kind = 15;
        this.target = target;
        this.extra = new ComponentWrapper(15, target);
    }

    /**
     * Kind 9 dispatcher role. The callback list is a CopyOnWriteArrayList, so the dispatch methods
     * iterate over a snapshot that later additions do not change.
     */
    public ObjectHolder(final FragmentManager target) {
        this.kind = 9;
        this.target = target;
        this.extra = new CopyOnWriteArrayList<>();
    }

    /**
     * Kind 10 holds two SparseIntArrays, and kind 17 holds the IndexedMap and LongKeyArray used by
     * the info-record methods.
     */
    public ObjectHolder(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 10: {
                this.target = new SparseIntArray();
                this.extra = new SparseIntArray();
                return;
            }
            case 17: {
                this.target = new IndexedMap(0);
                this.extra = new LongKeyArray();
                return;
            }
            default: {
                // Choreographer.getInstance needs a Looper on the calling thread, so the default
                // kinds must be built on such a thread; extra then holds that same Looper.
                this.target = Choreographer.getInstance();
                this.extra = Looper.myLooper();
                return;
            }
        }
    }

    /**
     * Kind 18 stores the lower bound in target and the upper bound in extra, the order toString
     * prints them in.
     */
    public ObjectHolder(final WindowInsetsAnimation.Bounds bounds) {
        this.kind = 18;
        this.target = InsetValues.of(bounds.getLowerBound());
        this.extra = InsetValues.of(bounds.getUpperBound());
    }
}
