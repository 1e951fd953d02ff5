// Stand-in for constraintlayout's ConstraintWidget under its shrunk name nd (as the base of a helper).
package unnamed;

public class nd extends ConstraintWidget {
}
