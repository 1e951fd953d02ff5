// Stands in for Okio's Buffer under its shrunk name; the members are Buffer's.
package unnamed;

public class x8 extends Buffer {
}
