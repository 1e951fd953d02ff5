// Stand-in for androidx.core.util.Consumer (shrunk td).
package unnamed;

public interface td {
    void accept(Object value);
}
