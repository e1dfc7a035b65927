package unnamed;

/**
 * Whether the app runs as a debug build; nothing sets it, so a release build's behaviour holds.
 */
public final class DebugConfig {
    public static boolean enabled;

    private DebugConfig() {
    }
}
