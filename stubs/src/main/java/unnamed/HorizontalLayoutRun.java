// Stand-in for constraintlayout's analyzer HorizontalWidgetRun.
package unnamed;

public class HorizontalLayoutRun extends LayoutRun {
}
