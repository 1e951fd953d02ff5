// Stand-in for constraintlayout's analyzer DependencyNode.Type.
package unnamed;

public enum NodeType {
    HORIZONTAL_DIMENSION, VERTICAL_DIMENSION
}
