// Stands in for Kotlin's Pair (a header name with its value).
package unnamed;

public final class NameValuePair {
    public final Object first;
    public final Object second;

    public NameValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
