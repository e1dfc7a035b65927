/*
 * Has one static run method, which does nothing when called.
 */
package unnamed;

public final class EmptyEntryPoint {
    public static void run() {
    }
}
