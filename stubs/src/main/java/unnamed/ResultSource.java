// Stand-in for the merged emoji2 callback side that reports a failed match.
package unnamed;

public interface ResultSource {
    Object fail();
}
