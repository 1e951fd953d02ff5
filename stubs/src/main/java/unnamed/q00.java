// Stand-in for AppCompat's MenuBuilder (shrunk q00), passed to the menu callbacks.
package unnamed;

public class q00 {
}
