// Stand-in for androidx.core TraceCompat's static state (read before tracing).
package unnamed;

public class TraceSupport {
    public static int state;
}
