/*
 * Holds colour resource ids as static int fields. Names it shares with ColorIds, ColorRes2 and the
 * numbered ColorRes classes, such as white, transparent, text_color and ty_theme_color_b1, hold
 * the same ids there, so a colour can be named through any of them.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes {
    private ColorRes() {}

    public static int dialog_bg = 2131142671;
    public static int dialog_input_hint_text_color = 2131142672;
    public static int hometab_nav_bg = 2131142688;
    public static int primary_button_bg_color = 2131142701;
    public static int text_color = 2131142704;
    /**
     * The ColorResources field with this name holds a different id.
     */
    public static int transparent = 2131142708;
    public static int ty_base_ui_badge_bgcolor_default = 2131142710;
    public static int ty_tab_item_normal = 2131142715;
    public static int ty_theme_color_b1 = 2131142716;
    public static int ty_theme_color_b1_n3 = 2131142718;
    public static int ty_theme_color_b1_n4 = 2131142719;
    public static int ty_theme_color_b1_n7 = 2131142720;
    public static int ty_theme_color_b3_n1 = 2131142726;
    public static int ty_theme_color_b4 = 2131142728;
    public static int ty_theme_color_b4_n2 = 2131142730;
    public static int ty_theme_color_b6 = 2131142733;
    public static int ty_theme_color_b6_n3 = 2131142736;
    public static int ty_theme_color_b6_n7 = 2131142737;
    public static int ty_theme_color_m1 = 2131142738;
    public static int ty_theme_color_m2 = 2131142742;
    public static int ty_theme_color_m4 = 2131142743;
    public static int ty_theme_color_m5 = 2131142745;
    public static int uispecs_lighting_app_bg_color = 2131142747;
    public static int uispecs_lighting_dialog_bg = 2131142750;
    public static int uispecs_lighting_main_color = 2131142751;
    public static int uispecs_primary_color = 2131142753;
    public static int white = 2131142756;
}
