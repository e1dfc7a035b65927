/*
 * Holds view ids as public static int fields, one per view, for code that looks views up with
 * findViewById.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdResources {
    private IdResources() {}

    /**
     * Fields are declared in alphabetical order of name, and their values rise by one per field in
     * that same order. Because the fields are static but not final, Java does not inline them as
     * constants, and each use reads the current field value at run time.
     */
    public static int btnGot = 2131408128;
    public static int clContent = 2131408129;
    public static int customView = 2131408130;
    public static int fl_bg = 2131408131;
    public static int fl_lighting = 2131408132;
    public static int gzl_capsule_btn_exit = 2131408133;
    public static int gzl_capsule_btn_more = 2131408134;
    public static int gzl_capsule_layout_action = 2131408135;
    public static int gzl_capsule_line_container = 2131408136;
    public static int gzl_capsule_spacer_line = 2131408137;
    public static int gzl_navigationbar_btn_back = 2131408138;
    public static int gzl_navigationbar_btn_home = 2131408139;
    public static int gzl_navigationbar_layout_container = 2131408140;
    public static int gzl_navigationbar_progress_bar = 2131408141;
    public static int gzl_navigationbar_tv_title = 2131408142;
    public static int ivAddFloat = 2131408143;
    public static int ivBack = 2131408144;
    public static int ivClose = 2131408145;
    public static int ivLightGuide = 2131408146;
    public static int ivMore = 2131408147;
    public static int ivSetting = 2131408148;
    public static int llButtons = 2131408149;
    public static int lot_scene_anim = 2131408150;
    public static int mg_controller = 2131408151;
    public static int mg_video_cover = 2131408152;
    public static int mg_video_view = 2131408153;
    public static int pb_scene = 2131408154;
    public static int rcv_scenes = 2131408155;
    public static int recycler_setting_account = 2131408156;
    public static int rl_empty = 2131408157;
    public static int sdv_scene_icon = 2131408158;
    public static int swipe_layout_container = 2131408159;
    public static int swipe_target = 2131408160;
    public static int tbTitleBar = 2131408161;
    public static int toolbar_left_title = 2131408162;
    public static int tvTitle = 2131408163;
    public static int tv_add_scene_lighting = 2131408164;
    /**
     * Same name as IdRes10.tv_menu_title but a different value. findViewById with the other
     * class's id returns null when no view in the hierarchy carries it.
     */
    public static int tv_menu_title = 2131408165;
    public static int tv_no_scene_lighting = 2131408166;
    public static int tv_scene_name = 2131408167;
    public static int tv_sub_menu_more = 2131408168;
    public static int vLine = 2131408169;
    /**
     * Same name as IdRes7.v_title_down_line but a different value, so the two are not
     * interchangeable.
     */
    public static int v_title_down_line = 2131408170;
    public static int vsb = 2131408171;
}
