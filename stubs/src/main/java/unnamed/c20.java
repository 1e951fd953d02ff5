// Stand-in for a library source type (shrunk c20), only passed to LocationStore's constructor.
package unnamed;

public class c20 {
}
