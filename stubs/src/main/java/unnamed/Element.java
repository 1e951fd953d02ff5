// Stands in for a library value type of unknown origin (only passed around by the pieces here).
package unnamed;

public class Element {
}
