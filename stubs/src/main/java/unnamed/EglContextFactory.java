// Stands in for MapLibre's EGLContextFactory (constructed only).
package unnamed;

public final class EglContextFactory {
}
