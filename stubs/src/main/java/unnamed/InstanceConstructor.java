// Stands in for Gson's ObjectConstructor.
package unnamed;

public interface InstanceConstructor {
    Object construct();
}
