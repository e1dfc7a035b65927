/*
 * A single static run method that has an empty body.
 */
package unnamed;

public final class IdleHook {
    public static void run() {
    }
}
