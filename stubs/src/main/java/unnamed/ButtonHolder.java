// Stand-in for the holder of the Material button a shape drawable belongs to.
package unnamed;

public class ButtonHolder {
    public Object view;
}
