// Stands in for Kotlin's Pair (a name with its value: a header, a bundle entry).
package unnamed;

public final class NameValuePair {
    public final Object first;
    public final Object second;

    public NameValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
