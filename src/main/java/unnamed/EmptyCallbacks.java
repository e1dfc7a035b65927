/*
 * Offers a single static no-argument method whose empty body has no effect.
 */
package unnamed;

public final class EmptyCallbacks {
  public static void noOp() {}
}
