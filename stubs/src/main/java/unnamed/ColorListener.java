// Stand-in for the listener told when the background color changes.
package unnamed;

public interface ColorListener {
    void onColorChanged(int color);
}
