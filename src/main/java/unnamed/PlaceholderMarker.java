/*
 * Declares a final class with no fields, methods or supertype beyond Object.
 */
package unnamed;

public final class PlaceholderMarker {}
