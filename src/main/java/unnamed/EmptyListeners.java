/*
 * Contains just a static noOp method; calling it changes no state at all.
 */
package unnamed;

public final class EmptyListeners {
  public static void noOp() {}
}
