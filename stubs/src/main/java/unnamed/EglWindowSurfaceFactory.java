// Stands in for MapLibre's EGLWindowSurfaceFactory (constructed only).
package unnamed;

public final class EglWindowSurfaceFactory {
}
