package unnamed;

/**
 * Its methods do nothing; calling them has no effect.
 */
public final class NoOpStub {
    public static void run() {
    }

  /**
   * Has no effect, so calling it any number of times is harmless.
   */
  public static void noOp() {
    // empty implementation
  }

}
