// Stand-in for androidx.core ContextCompat / ActivityCompat permission calls.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class TypeUtils {
    // Also Gson's $Gson$Types statics, Kotlin's getProgressionLastElement and, as an instance,
    // OkHttp's CertificateChainCleaner (kind 0).
    public static final Type[] EMPTY_TYPES = new Type[0];
    public int kind;

    public TypeUtils(int kind) {
        this.kind = kind;
    }

    /** Returns the verified chain for the hostname; subclasses that hold a trust source override it. */
    public List checkServerTrusted(List chain, String hostname) {
        throw new UnsupportedOperationException("no trust source");
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotPrimitive(Type type) {
        checkArgument(!(type instanceof Class) || !((Class) type).isPrimitive());
    }

    /** The JDK's own Type implementations already compare by value, so a type is kept as it is. */
    public static Type canonicalize(Type type) {
        return type;
    }

    public static boolean typesEqual(Type a, Type b) {
        if (a instanceof ParameterizedType && b instanceof ParameterizedType) {
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            return Objects.equals(pa.getOwnerType(), pb.getOwnerType()) && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        }
        if (a instanceof GenericArrayType && b instanceof GenericArrayType) {
            return typesEqual(((GenericArrayType) a).getGenericComponentType(), ((GenericArrayType) b).getGenericComponentType());
        }
        if (a instanceof WildcardType && b instanceof WildcardType) {
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds()) && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        }
        return Objects.equals(a, b);
    }

    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }

    /** The last value reached from start by step without passing end. */
    public static int lastElement(int start, int end, int step) {
        // A zero step here returns end when start <= end, and otherwise fails on the remainder
        // with an ArithmeticException; Kotlin throws IllegalArgumentException for any zero step.
        if (step > 0 ? start >= end : start <= end) {
            return end;
        }
        return (int) (end - ((long) end - start) % step);
    }

    /** TypefaceCompat.createFromFontInfo: builds the typeface from the first font's file. */
    public Typeface createFromFontInfo(Context context, FontInfoRecord[] fonts, int style) {
        // Takes only the first font and ignores style, where TypefaceCompat builds a family from
        // all fonts and matches the style.
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r", null)) {
            return file == null ? null : new Typeface.Builder(file.getFileDescriptor()).build();
        } catch (IOException e) {
            return null;
        }
    }

    /** emoji2 DefaultEmojiCompatConfig.create: a config over the system emoji font provider, or null. */
    public static BaseEmojiConfig createDefaultConfig(Context context) {
        android.content.pm.PackageManager manager = context.getPackageManager();
        for (android.content.pm.ResolveInfo info : manager.queryIntentContentProviders(new android.content.Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            android.content.pm.ProviderInfo provider = info.providerInfo;
            if (provider == null || (provider.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                java.util.ArrayList<byte[]> certificates = new java.util.ArrayList<>();
                for (android.content.pm.Signature signature : manager.getPackageInfo(provider.packageName, android.content.pm.PackageManager.GET_SIGNATURES).signatures) {
                    certificates.add(signature.toByteArray());
                }
                android.provider.FontRequest request = new android.provider.FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", java.util.Collections.singletonList(certificates));
                return new BaseEmojiConfig(new FontMetadataLoader(context, new FontRequestHelper(request)));
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    public static android.os.Bundle getNestedBundle(android.os.Bundle bundle, String key) {
        return bundle.getBundle(key);
    }

    /** Material's MaterialAttributes.resolveOrThrow: the theme value of attr, which the component needs. */
    public static android.util.TypedValue resolveTypedValue(Context context, int attr, String component) {
        android.util.TypedValue value = new android.util.TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(component + " requires a value for the " + context.getResources().getResourceName(attr)
                    + " attribute to be set in your app theme.");
        }
        return value;
    }

    public static int checkPermission(Context context, String permission) {
        // No null check on permission, unlike ContextCompat.checkSelfPermission, which throws for
        // null.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Calls the framework directly, without ActivityCompat's check that throws for null or
        // empty permission names.
        activity.requestPermissions(permissions, requestCode);
    }
}
