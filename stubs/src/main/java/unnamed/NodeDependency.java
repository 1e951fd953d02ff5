// Stand-in for constraintlayout's analyzer Dependency: told when a node it follows resolves.
package unnamed;

public interface NodeDependency {
    void update(NodeDependency node);
}
