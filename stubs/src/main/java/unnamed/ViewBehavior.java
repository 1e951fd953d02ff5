// Stand-in for the behavior type a layout params class carries (type only).
package unnamed;

public class ViewBehavior {
}
