// Stand-in for constraintlayout's analyzer WidgetRun.
package unnamed;

public class LayoutRun {
}
