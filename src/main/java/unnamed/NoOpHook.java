/*
 * One static, argument-free noOp method with an empty body.
 */
package unnamed;

public final class NoOpHook {

  public static void noOp() {
    // empty implementation
  }

}
