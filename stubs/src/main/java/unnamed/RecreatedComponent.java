// Stand-in for the androidx.savedstate AutoRecreated component registered for recreation.
package unnamed;

public class RecreatedComponent {
    public RecreatedComponent() {
    }
}
