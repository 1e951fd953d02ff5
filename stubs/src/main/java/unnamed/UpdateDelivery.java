// Stand-in for the library step that delivers a state to its host.
package unnamed;

public class UpdateDelivery implements Runnable {
    public final UpdateState state;
    public final UpdateHost host;

    public UpdateDelivery(UpdateState state, UpdateHost host) {
        this.state = state;
        this.host = host;
    }

    @Override
    public void run() {
        host.deliver(state);
    }
}
