/*
 * Names two rendering modes, WHEN_DIRTY and CONTINUOUS.
 */
package unnamed;

public enum RenderMode {
    WHEN_DIRTY,

    CONTINUOUS
}
