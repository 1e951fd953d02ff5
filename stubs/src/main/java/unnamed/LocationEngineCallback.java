// Stand-in for MapLibre's LocationEngineCallback: onSuccess receives a location result.
package unnamed;

public interface LocationEngineCallback<T> {
    void onSuccess(T result);
}
