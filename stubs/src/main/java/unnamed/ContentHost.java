// Stand-in for the holder of the view an input connection hands received content to.
package unnamed;

public class ContentHost {
    public Object host;
}
