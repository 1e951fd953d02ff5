// Stands in for Kotlin's PlatformImplementations as a source of java.util.Random.
package unnamed;

import java.util.Random;

public class RandomProvider {
    private final Random random = new Random();

    public Random getRandom() {
        return random;
    }
}
