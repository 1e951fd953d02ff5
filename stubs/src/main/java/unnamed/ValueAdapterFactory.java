// Stands in for a merged Gson TypeAdapterFactory; kind 1 makes ObjectTypeAdapter with a number policy.
package unnamed;

public class ValueAdapterFactory {
    public final int kind;
    public final Object policy;

    public ValueAdapterFactory(int kind, Object policy) {
        this.kind = kind;
        this.policy = policy;
    }
}
