// Stands in for MapLibre's MapView.AttributionClickListener: owner = UiSettings (ClickOwner),
// dialogManager = AttributionDialogManager.
package unnamed;

public final class AttributionClickHandler {
    public final Object owner;
    public final Object dialogManager;

    public AttributionClickHandler(Object owner, Object dialogManager) {
        this.owner = owner;
        this.dialogManager = dialogManager;
    }
}
