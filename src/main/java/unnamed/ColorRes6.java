package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes6 {
    private ColorRes6() {}

    public static int config_495054 = 2131142666;
    public static int ty_theme_color_b2_n5 = 2131142725;
    public static int ty_theme_color_b3_n2 = 2131142727;
    public static int white = 2131142756;
}
