// Stands in for androidx.core's TypefaceCompatUtil: mapFontFile is its mmap.
package unnamed;

public class CoreUtils {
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
}
