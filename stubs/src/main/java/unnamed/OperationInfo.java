// Stand-in for androidx.fragment DefaultSpecialEffectsController.SpecialEffectsInfo: the operation it is for.
package unnamed;

public class OperationInfo {
    public final Object operation;

    public OperationInfo(FragmentOperation operation) {
        this.operation = operation;
    }
}
