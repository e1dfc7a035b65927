package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes5 {
    private ColorRes5() {}

    public static int transparent = 2131142708;
    public static int ty_theme_color_b2_n1 = 2131142722;
    public static int ty_theme_color_b4_n1 = 2131142729;
    public static int ty_theme_color_b6_n1 = 2131142734;
    public static int ty_theme_color_m1 = 2131142738;
    public static int ty_theme_color_m1_1 = 2131142739;
    public static int ty_theme_color_m1_1_n1 = 2131142740;
    public static int ty_theme_color_m1_n1 = 2131142741;
    public static int ty_theme_color_m4 = 2131142743;
}
