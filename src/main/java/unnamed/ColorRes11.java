package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes11 {
    private ColorRes11() {}

    public static int ty_theme_color_b1 = 2131142716;
}
