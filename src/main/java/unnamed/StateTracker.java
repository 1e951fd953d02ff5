package unnamed;

/// Наблюдатель с запомненным состоянием: перед пересылкой события делегату опускает [state]
/// до целевого состояния события, если оно меньше текущего, а после — выставляет целевое состояние.
public final class StateTracker {
    public StateListener delegate;
    public TrackState state;

    public final void updateState(Source source, StateChange change) {
        TrackState target = change.targetState();
        Intrinsics.checkNotNullParameter("state1", state);
        // The state is only ever lowered before the callback. During onStateChanged it is the
        // lower of the current and target states, and afterwards it is set to the target, even if
        // that is null.
        if (target != null && target.compareTo(state) < 0) {
            state = target;
        }
        delegate.onStateChanged(source, change);
        state = target;
    }
}
