// Stand-in for androidx.activity.result.ActivityResultCallback: onActivityResult receives the result.
package unnamed;

public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
