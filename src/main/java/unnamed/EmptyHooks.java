/*
 * Holds one static method that takes nothing, returns nothing and does nothing.
 */
package unnamed;

public final class EmptyHooks {
  public static void noOp() {}
}
