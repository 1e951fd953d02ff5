// Stand-in for androidx.dynamicanimation SpringForce: a damped spring toward finalPosition; update
// advances a value and velocity by dt milliseconds with the closed-form solution.
package unnamed;

public class SpringModel {
    /**
     * Starts at 0 with no unset check, unlike SpringForce, which throws on update when no final
     * position was set.
     */
    public double finalPosition;
    public double stiffness = 1500.0;
    public double dampingRatio = 0.5;
    public double valueThreshold = 0.001;
    public double velocityThreshold = 0.001 * 62.5;
    private final MotionState state = new MotionState();

    public MotionState update(double value, double velocity, long dt) {
        double t = dt / 1000.0, w = Math.sqrt(stiffness), z = dampingRatio, x0 = value - finalPosition, x, v;
        if (z < 1) {
            double wd = w * Math.sqrt(1 - z * z), b = (z * w * x0 + velocity) / wd, e = Math.exp(-z * w * t);
            double cos = Math.cos(wd * t), sin = Math.sin(wd * t);
            x = e * (x0 * cos + b * sin);
            v = -z * w * x + e * wd * (b * cos - x0 * sin);
        } else if (z == 1) {
            double b = velocity + w * x0, e = Math.exp(-w * t);
            x = (x0 + b * t) * e;
            v = (b - w * (x0 + b * t)) * e;
        } else {
            double root = Math.sqrt(z * z - 1), r1 = -w * (z - root), r2 = -w * (z + root);
            double c2 = (velocity - r1 * x0) / (r2 - r1), c1 = x0 - c2, e1 = Math.exp(r1 * t), e2 = Math.exp(r2 * t);
            x = c1 * e1 + c2 * e2;
            v = c1 * r1 * e1 + c2 * r2 * e2;
        }
        state.value = (float) (x + finalPosition);
        state.velocity = (float) v;
        return state;
    }
}
