// Stand-in for androidx.core ContextCompat / ActivityCompat permission calls (shrunk names
// TypeUtils, r8).
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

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
        if (step > 0 ? start >= end : start <= end) {
            return end;
        }
        return (int) (end - ((long) end - start) % step);
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
