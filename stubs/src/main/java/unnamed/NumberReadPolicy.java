// Stands in for Gson's ToNumberPolicy.
package unnamed;

public enum NumberReadPolicy {
    DOUBLE;

    public Number readNumber(TokenReader in) throws BadTokenException {
        return in.nextDouble();
    }
}
