// Stand-in for a library host that takes states on its executor; deliver receives one.
package unnamed;

import java.util.concurrent.Executor;

public abstract class UpdateHost {
    public Executor executor;

    public abstract void deliver(UpdateState state);
}
