/*
 * Applies the function to input and returns its result; a null function throws
 * NullPointerException.
 */
package unnamed;

import java.util.function.Function;

public final class FunctionApplier {
  public static Object apply(Function function, Object input) {
    return function.apply(input);
  }
}
