package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class RangeFinderIds {
    private RangeFinderIds() {}

    public static int fl_draw_view = 2131405153;
    public static int iv_draw_line = 2131405274;
    public static int iv_draw_rect = 2131405275;
    public static int iv_menu_text = 2131405319;
    public static int iv_menu_text_status = 2131405320;
    public static int iv_menu_undo = 2131405321;
    public static int ll_reset_cursor = 2131405459;
    public static int rl_delete = 2131405693;
    public static int rl_draw_line = 2131405696;
    public static int rl_draw_rect = 2131405697;
    public static int rv_measured_value = 2131405783;
    public static int tv_dp_info = 2131406073;
    public static int tv_manual_input = 2131406133;
}
