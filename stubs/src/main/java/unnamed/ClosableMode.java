// Stand-in for androidx.appcompat.view.ActionMode as closed by its close button.
package unnamed;

public interface ClosableMode {
    void close();
}
