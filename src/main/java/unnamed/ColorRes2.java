/*
 * Holds colour resource ids as static int fields. Its shared names carry the same ids as
 * elsewhere: text_color and white match ColorRes, and orange_58 and
 * uispecs_text_color_title_second match ColorIds.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ColorRes2 {
    private ColorRes2() {}

    public static int black = 2131142656;
    public static int blue_158 = 2131142657;
    public static int camera_bg_color = 2131142658;
    public static int camera_tab_bg2 = 2131142659;
    public static int face_TC1 = 2131142673;
    public static int list_bg_color = 2131142689;
    public static int merge_blue = 2131142690;
    public static int merge_gery = 2131142691;
    public static int orange_58 = 2131142693;
    public static int red = 2131142702;
    /**
     * textColor and text_color below are two fields with different ids, so the letter case of the
     * name matters.
     */
    public static int textColor = 2131142703;
    public static int text_color = 2131142704;
    public static int text_colorA2 = 2131142705;
    public static int ty_base_ui_dialog_btn_color = 2131142711;
    public static int ty_base_ui_dialog_btn_pressed = 2131142712;
    public static int ty_base_ui_dialog_line = 2131142713;
    public static int ty_base_ui_dialog_text_default = 2131142714;
    public static int uispecs_text_color_title_second = 2131142755;
    public static int white = 2131142756;
    public static int whiteThree = 2131142757;
}
