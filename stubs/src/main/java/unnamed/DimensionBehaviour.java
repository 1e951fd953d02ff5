// Stand-in for constraintlayout's ConstraintWidget.DimensionBehaviour.
package unnamed;

public enum DimensionBehaviour {
    FIXED, MATCH_CONSTRAINT
}
