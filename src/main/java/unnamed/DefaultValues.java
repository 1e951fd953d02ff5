/*
 * Abstract ValueBase subclass holding one constant default of zero.
 */
package unnamed;

public abstract class DefaultValues extends ValueBase {

    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }
}
