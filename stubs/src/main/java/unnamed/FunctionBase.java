// Stands in for Kotlin's FunctionBase (a marker interface).
package unnamed;

public interface FunctionBase {
}
