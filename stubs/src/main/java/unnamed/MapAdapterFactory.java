// Stands in for Gson's MapTypeAdapterFactory (only passed around here).
package unnamed;

public class MapAdapterFactory {
}
