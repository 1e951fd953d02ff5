// Stand-in for Material ViewUtils.RelativePadding: a view's padding before insets were applied.
package unnamed;

public class InitialPadding {
    public int start;
    public int end;
    public int bottom;
}
