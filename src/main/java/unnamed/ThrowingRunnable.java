/*
 * Single-method callback whose body may throw ApiException for callers to handle.
 */
package unnamed;

public interface ThrowingRunnable { void run() throws ApiException; }
