package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes8 {
    private ColorRes8() {}

    public static int black = 2131142656;
    public static int ty_theme_color_b6_n1 = 2131142734;
    public static int ty_theme_color_b6_n2 = 2131142735;
    public static int ty_theme_color_m2 = 2131142742;
    public static int white = 2131142756;
}
