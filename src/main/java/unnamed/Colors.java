package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Colors {
    private Colors() {}

    public static int blue_158 = 2131142657;
    public static int text_colorA2 = 2131142705;
    public static int ty_theme_color_b1 = 2131142716;
    public static int ty_theme_color_b2 = 2131142721;
    public static int ty_theme_color_b6 = 2131142733;
    public static int ty_theme_color_b6_n1 = 2131142734;
    public static int ty_theme_color_b6_n3 = 2131142736;
    public static int ty_theme_color_m1 = 2131142738;
    public static int uispecs_lighting_bg_color_black2 = 2131142748;
    public static int uispecs_lighting_color_divider = 2131142749;
    public static int uispecs_lighting_white_50 = 2131142752;
    public static int white = 2131142756;
}
