// Stands in for Kotlin's ResultKt.createFailure: wraps a throwable as a failed result.
package unnamed;

public final class FailureResults {
    public static Object createFailure(Throwable exception) {
        return new Failure(exception);
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
