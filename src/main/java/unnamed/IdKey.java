/*
 * Wraps the long value of an IdHolder as a key with value equality: two keys are equal when both
 * are IdKey instances holding the same value.
 */
package unnamed;

public final class IdKey {
    public final long value;

    public IdKey(IdHolder holder) {
        this.value = holder.value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class otherClass;
                if (IdKey.class == (otherClass = other.getClass())) {
                    IdKey otherKey;
                    float first = 0.0F;
                    float second = 0.0F;
                    otherKey = (IdKey)other;
                    if (Float.compare(first, second) == 0 && this.value == otherKey.value) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The prefix before the last term is the same for every key, so only the folded value
        // changes the hash; for value 5, 5 ^ (5 >>> 32) is 5.
        return ((int) 1000L * 29791 + (int) 0L) * 31 + (int)(this.value ^ this.value >>> 32);
    }
}
