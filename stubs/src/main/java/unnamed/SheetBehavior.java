// Stand-in for the androidx.recyclerview SnapHelper callback run when a scroll settles.
package unnamed;

public interface SheetBehavior {
    void onScrollSettled();
}
