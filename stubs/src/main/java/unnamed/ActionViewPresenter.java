// Stand-in for appcompat's Toolbar.ExpandedActionViewMenuPresenter: the item whose action view is expanded.
package unnamed;

public class ActionViewPresenter {
    public ToolbarMenuItem expandedItem;
}
