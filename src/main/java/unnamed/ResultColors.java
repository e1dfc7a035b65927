package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResultColors {
    private ResultColors() {}

    public static int ty_theme_color_b2_n1 = 2131142722;
    public static int ty_theme_color_m1 = 2131142738;
}
