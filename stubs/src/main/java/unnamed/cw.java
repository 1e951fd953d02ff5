// Stand-in for androidx.profileinstaller ProfileInstaller.DiagnosticsCallback (shrunk cw): i
// receives a result code and its data.
package unnamed;

public interface cw {
    void i(int code, Object data);
}
