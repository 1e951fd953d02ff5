// Stand-in for androidx.activity.contextaware.ContextAware (type only).
package unnamed;

public interface ContextOwner {
}
