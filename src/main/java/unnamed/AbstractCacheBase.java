/*
 * Empty abstract subclass of GeoJsonUtil that adds no members of its own.
 */
package unnamed;

public abstract class AbstractCacheBase extends GeoJsonUtil {
}
