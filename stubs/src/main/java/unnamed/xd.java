// Stand-in for androidx.activity.result.ActivityResultCallback (shrunk xd): b receives the result.
package unnamed;

public interface xd {
    void b(Object result);
}
