// Stands in for the Gson object as an adapter lookup (getAdapter).
package unnamed;

public interface AdapterRegistry {
    ValueAdapter lookup(TypeKey type);
}
