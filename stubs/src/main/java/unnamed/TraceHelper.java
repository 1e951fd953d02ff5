// Stand-in for the holder of androidx.core.os.TraceCompat's static state.
package unnamed;

public class TraceHelper {
    public static int STATE;
}
