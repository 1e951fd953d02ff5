// Stand-in for constraintlayout's analyzer DependencyNode: a value resolved once for its run.
package unnamed;

import java.util.ArrayList;

public class LayoutNode implements NodeDependency {
    public final LayoutRun run;
    public NodeType type;
    public boolean resolved;
    public int value;
    public ArrayList<NodeDependency> dependencies = new ArrayList<>();

    public LayoutNode(LayoutRun run) {
        this.run = run;
    }

    public void resolve(int value) {
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (NodeDependency dependency : dependencies) {
            dependency.update(this);
        }
    }

    /**
     * Empty here; DependencyNode's update resolves this node once all its targets are resolved.
     */
    @Override
    public void update(NodeDependency node) {
    }
}
