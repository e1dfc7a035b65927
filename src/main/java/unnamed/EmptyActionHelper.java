/*
 * Holds one static method, noOp, whose body is empty and which returns nothing.
 */
package unnamed;

public final class EmptyActionHelper {

  public static void noOp() {
    // empty implementation
  }

}
