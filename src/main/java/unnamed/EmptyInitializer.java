/*
 * Its only method, run, is static and does nothing.
 */
package unnamed;

public final class EmptyInitializer {
    public static void run() {
    }
}
