package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes9 {
    private ColorRes9() {}

    public static int theme_toolbar_title = 2131142707;
    public static int ty_theme_color_b1 = 2131142716;
    public static int ty_theme_color_b1_n1 = 2131142717;
    public static int ty_theme_color_b1_n3 = 2131142718;
    public static int ty_theme_color_b2_n5 = 2131142725;
}
