// Stand-in for the runtime exception the emoji2 matcher throws with the text it looked for.
package unnamed;

public class MatcherException extends RuntimeException {
    public MatcherException(String message) {
        super(message);
    }
}
