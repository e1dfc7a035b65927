/*
 * Provides a static run method with an empty body, so calling it does nothing.
 */
package unnamed;

public final class NoOpActionHelper {
   public static void run() {
   }
}
