// Stand-in for a ConstraintLayout solver variable (the values printed for it).
package unnamed;

public class TrackedVariable {
    public final float[] values = new float[9];
}
