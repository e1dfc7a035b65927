/*
 * Only a static noOp with an empty body; calls return immediately.
 */
package unnamed;

public final class EmptyReceivers {
  public static void noOp() {}
}
