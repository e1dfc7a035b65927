/*
 * Has a single static method whose empty body performs no work when run.
 */
package unnamed;

public final class EmptyTasks {
  public static void noOp() {}
}
