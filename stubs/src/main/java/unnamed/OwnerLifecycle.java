// Stand-in for a LifecycleOwner: getLifecycle returns its lifecycle, whose currentState is kept.
package unnamed;

public class OwnerLifecycle {
    public final Lifecycle lifecycle = new Lifecycle();

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public static class Lifecycle {
        public State currentState = State.INITIALIZED;
    }
}
