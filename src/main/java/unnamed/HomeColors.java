package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class HomeColors {
    private HomeColors() {}

    public static int ty_theme_color_b2_n1 = 2131142722;
}
