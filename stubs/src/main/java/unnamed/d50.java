// Stand-in for MapLibre's LocationEngineCallback (shrunk d50): p receives a location result.
package unnamed;

public interface d50<T> {
    void p(T result);
}
