// Stands in for Okio's Timeout (only passed around here).
package unnamed;

public class Timeout {
}
