// Stands in for OkHttp's RealConnection (the flag that stops reuse).
package unnamed;

public class RealConnection {
    public boolean noNewExchanges;

    public void noNewExchanges() {
        noNewExchanges = true;
    }
}
