// Stands in for MapLibre's LocationEngineRequest.Builder: value = the update interval in ms.
package unnamed;

public final class IdHolder {
    public final long value;

    public IdHolder(long value) {
        this.value = value;
    }
}
