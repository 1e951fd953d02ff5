// Stands in for Kotlin's Function1.
package unnamed;

public interface Mapper {
    Object transform(Object value);
}
