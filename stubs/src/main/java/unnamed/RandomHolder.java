// Stands in for Kotlin's PlatformImplementationsKt (the shared provider).
package unnamed;

public final class RandomHolder {
    public static final RandomProvider provider = new RandomProvider();
}
