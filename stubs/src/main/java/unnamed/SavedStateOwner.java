// Stand-in for androidx.savedstate SavedStateRegistryImpl with its owner: attached once
// performAttach has run; the registry state is StateRegistry's.
package unnamed;

public class SavedStateOwner extends StateRegistry {
    public final OwnerLifecycle owner;
    public boolean attached;

    public SavedStateOwner(OwnerLifecycle owner) {
        this.owner = owner;
    }

    public void performAttach() {
        if (owner.getLifecycle().currentState != State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        attached = true;
    }
}
