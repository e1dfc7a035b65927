/*
 * An empty final class; it carries no state and no behaviour.
 */
package unnamed;

public final class UnusedMarker {}
