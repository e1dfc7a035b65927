/*
 * Holds colour resource ids as static int fields, to be passed to calls such as
 * ContextCompat.getColor. Several fields hold the same number as a like-named field in ColorRes
 * and in the numbered ColorRes classes, so either field names the same colour.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorIds {
    private ColorIds() {}

    public static int color_2374CC = 2131142660;
    public static int device_subtitle_font = 2131142670;
    public static int family_themed_btn_disable_color = 2131142678;
    public static int family_themed_list_item_arrow_color = 2131142679;
    public static int family_themed_list_item_bg_color = 2131142680;
    public static int family_themed_list_item_subtitle_color = 2131142681;
    public static int family_themed_page_bg_color = 2131142682;
    public static int family_themed_primary_color = 2131142683;
    public static int family_themed_warning_color = 2131142684;
    public static int orange_58 = 2131142693;
    public static int ota_progress_end_color = 2131142694;
    public static int ota_progress_start_color = 2131142695;
    /**
     * Same id as ColorRes.transparent, ColorRes5.transparent and ColorRes7.transparent.
     */
    public static int transparent = 2131142708;
    public static int ty_theme_color_b1 = 2131142716;
    public static int ty_theme_color_b1_n1 = 2131142717;
    public static int ty_theme_color_b1_n3 = 2131142718;
    public static int ty_theme_color_b2 = 2131142721;
    public static int ty_theme_color_m1 = 2131142738;
    public static int ty_theme_color_m1_1 = 2131142739;
    public static int ty_theme_color_m1_n1 = 2131142741;
    public static int ty_theme_color_m4 = 2131142743;
    public static int ty_theme_color_m4_n1 = 2131142744;
    public static int uispecs_text_color_title_second = 2131142755;
    public static int white = 2131142756;
}
