// Stands in for a merged MapLibre helper; kind 13 is LayerBitmapProvider (owner = its context).
package unnamed;

public final class IndexedCallback {
    public final int kind;
    public final Object owner;

    public IndexedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
