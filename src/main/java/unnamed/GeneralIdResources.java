/*
 * Holds 26 view ids as static int fields with no behaviour, each value one above the previous. The
 * fields are not final, so code reading them gets the current value at run time rather than a copy
 * inlined at compile time.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class GeneralIdResources {
    /**
     * The private constructor keeps the class from being instantiated; it is used only for its
     * static fields.
     */
    private GeneralIdResources() {}

    public static int action_bar_layout = 2131408896;
    public static int iv_loading = 2131408897;
    public static int llOtaTip = 2131408898;
    public static int ll_latest_version = 2131408899;
    public static int ll_ota_upgrade_content_box = 2131408900;
    public static int ll_ota_upgrade_page_container = 2131408901;
    public static int ll_update_footer = 2131408902;
    public static int ota_sb_auto_update = 2131408903;
    public static int pb_election = 2131408904;
    public static int pb_progress = 2131408905;
    /**
     * pb_progress_ is its own id, distinct from pb_progress above.
     */
    public static int pb_progress_ = 2131408906;
    public static int rl_ota_switch_box = 2131408907;
    public static int rl_ota_update = 2131408908;
    public static int toolbar_title = 2131408909;
    public static int toolbar_top_view = 2131408910;
    public static int tvOtaTipText = 2131408911;
    public static int tv_bottom_message = 2131408912;
    public static int tv_description = 2131408913;
    public static int tv_latest_version_info = 2131408914;
    public static int tv_latest_version_title = 2131408915;
    public static int tv_operation = 2131408916;
    public static int tv_ota_switch_desc = 2131408917;
    public static int tv_ota_switch_title = 2131408918;
    public static int tv_progress_left_text = 2131408919;
    public static int tv_progress_right_text = 2131408920;
    public static int tv_sub_title = 2131408921;
}
