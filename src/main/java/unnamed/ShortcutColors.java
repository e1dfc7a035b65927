package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ShortcutColors {
    private ShortcutColors() {}

    public static int ty_theme_color_b4_n1 = 2131142729;
    public static int ty_theme_color_b4_n2 = 2131142730;
}
