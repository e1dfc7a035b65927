/*
 * Holds colour resource ids as static int fields, in a number range of their own. Names it shares
 * with ColorRes, such as transparent, white and ty_theme_color_b1, hold different ids here, so the
 * same name gives a different id depending on which class it is read from.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorResources {
    private ColorResources() {}

    public static int black_03 = 2131145984;
    public static int text_color8 = 2131145985;
    public static int themed_primary_btn_text_color = 2131145986;
    public static int transparent = 2131145987;
    public static int ty_theme_color_b1 = 2131145988;
    public static int ty_theme_color_b1_n1 = 2131145989;
    public static int ty_theme_color_b2 = 2131145990;
    public static int ty_theme_color_b2_n6 = 2131145991;
    public static int ty_theme_color_b2_n7 = 2131145992;
    public static int ty_theme_color_b3_n1 = 2131145993;
    public static int ty_theme_color_b4_n1 = 2131145994;
    public static int ty_theme_color_b6 = 2131145995;
    public static int ty_theme_color_m2 = 2131145996;
    public static int uispecs_lighting_main_color = 2131145997;
    public static int uispecs_primary_color = 2131145998;
    public static int white = 2131145999;
}
