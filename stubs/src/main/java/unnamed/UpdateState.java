// Stand-in for a library state delivered to an UpdateHost (type only).
package unnamed;

public class UpdateState {
}
