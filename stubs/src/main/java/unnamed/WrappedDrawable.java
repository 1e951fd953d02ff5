// Stand-in for androidx.core's WrappedDrawable marker (a drawable that wraps another).
package unnamed;

public interface WrappedDrawable {
}
