// Stand-in for Gson's ObjectConstructor (shrunk c30): q constructs a new instance.
package unnamed;

public interface c30 {
    Object q();
}
