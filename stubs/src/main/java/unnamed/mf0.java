// Stands in for Okio's Timeout under its shrunk name.
package unnamed;

public class mf0 extends Timeout {
}
