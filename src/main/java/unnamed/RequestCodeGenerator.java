/*
 * Produces a random Integer from 65536 up to Integer.MAX_VALUE inclusive, so it never returns 0 to
 * 65535.
 */
package unnamed;

public final class RequestCodeGenerator implements ValueFactory {
    @Override
    public final Object create() {
        // The bound of nextInt is exclusive, so the largest draw is 2147418111; adding 65536 gives
        // exactly 2147483647, with no overflow.
        return Integer.valueOf(RandomHolder.provider.getRandom().nextInt(2147418112) + 65536);
    }
}
