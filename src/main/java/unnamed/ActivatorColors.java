package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ActivatorColors {
    private ActivatorColors() {}

    public static int ty_theme_color_b3_n1 = 2131142726;
    public static int ty_theme_color_m1_n1 = 2131142741;
}
