package unnamed;

/**
 * The step that the launcher shortcuts run before each ShortcutInfo is built. The shortcut service
 * builds them only where the platform's ShortcutManager exists (API 25 and up), where the builder
 * needs nothing set up first, so there is nothing to prepare.
 */
public final class ShortcutSupport {
    private ShortcutSupport() {
    }

    public static void prepare() {
    }
}
