// Stands in for Kotlin's Intrinsics null checks (checkNotNullParameter, checkNotNullExpressionValue).
package unnamed;

public class CoreUtils {
    public static void requireParam(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** androidx.core TypefaceCompatUtil.mmap: maps the font file behind the uri, or null. */
    public static java.nio.MappedByteBuffer mapFontFile(android.content.Context context, android.net.Uri uri) {
        try (android.os.ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(uri, "r", null);
             java.io.FileInputStream input = new java.io.FileInputStream(file.getFileDescriptor())) {
            java.nio.channels.FileChannel channel = input.getChannel();
            return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (java.io.IOException | NullPointerException e) {
            return null;
        }
    }

    public static void requireResult(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
