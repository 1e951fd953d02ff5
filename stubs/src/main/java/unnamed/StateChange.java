// Stand-in for androidx.lifecycle Lifecycle.Event: each event with the state it leads to.
package unnamed;

public enum StateChange {
    ON_CREATE(TrackState.CREATED), ON_START(TrackState.STARTED), ON_RESUME(TrackState.RESUMED),
    ON_PAUSE(TrackState.STARTED), ON_STOP(TrackState.CREATED), ON_DESTROY(TrackState.DESTROYED), ON_ANY(null);

    private final TrackState target;

    StateChange(TrackState target) {
        this.target = target;
    }

    public TrackState targetState() {
        return target;
    }
}
