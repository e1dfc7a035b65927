/*
 * A lone static method with an empty body, callable at any time without side effects.
 */
package unnamed;

public final class EmptyObservers {
  public static void noOp() {}
}
