// Stand-in for androidx.profileinstaller ProfileInstaller.DiagnosticsCallback: onResultReceived
// receives a result code and its data.
package unnamed;

public interface DiagnosticsCallback {
    void onResultReceived(int code, Object data);
}
