// Stands in for Gson's ReflectiveTypeAdapterFactory.Adapter (only tested with instanceof here).
package unnamed;

public abstract class ReflectiveAdapter extends ValueAdapter {
}
