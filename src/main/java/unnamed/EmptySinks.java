/*
 * One static no-argument method; its body is empty, so invoking it does nothing.
 */
package unnamed;

public final class EmptySinks {
  public static void noOp() {}
}
