/*
 * Static resource ids for the device pairing pages, grouped in nested classes by resource kind:
 * colours, drawables, view ids, layouts and strings, with app_name alone at the top. Inside each
 * lowercase group the values run one apart in the sorted order of the names. The capitalised
 * Drawable and Layout classes repeat some of those ids with the same values, so any change has to
 * be made in both places.
 */
package unnamed;

public final class AppResources {
  /**
   * Only static members follow, so the class is never instantiated; the nested classes close
   * themselves off the same way.
   */
  private AppResources() {}

  /**
   * app_name is not part of the string group's run. Every field here is non-final, so none is a
   * constant expression, and none can be a switch case label or an annotation value.
   */
  public static int app_name = 2131994652;

  /**
   * Mirrors drawable.config_text_view_shape and drawable.config_text_view_shape2 with equal
   * values; code may read either class, so both must change together.
   */
  public static final class Drawable {
    public static int config_text_view_shape = 2131275787;

    public static int config_text_view_shape2 = 2131275788;

    /**
     * The private constructor keeps Drawable from being instantiated; only its static ids are
     * read.
     */
    private Drawable() {}
  }

  /**
   * Mirrors layout.config_text_view_item with the same value.
   */
  public static final class Layout {
    public static int config_text_view_item = 2131603477;

    private Layout() {}
  }

  /**
   * Colour ids run one apart from config_495054 to white. The white here is neither
   * AppColors.white nor an AppResources2 colour, so same-named fields from different classes
   * cannot be swapped.
   */
  public static final class color {
    public static int config_495054 = 2131144704;

    public static int config_F0F0F0 = 2131144705;

    public static int text_color = 2131144706;

    public static int ty_tab_item_normal = 2131144707;

    public static int uispecs_text_color_title = 2131144708;

    public static int white = 2131144709;

    private color() {}
  }

  /**
   * Thirteen drawable ids run one apart from bluetooth_device_icon to config_text_view_shape2; a
   * hand-picked value inside that span would collide with an existing entry.
   */
  public static final class drawable {
    public static int bluetooth_device_icon = 2131275776;

    public static int config_bitmap = 2131275777;

    public static int config_guide_step_checked = 2131275778;

    public static int config_guide_step_unchecked = 2131275779;

    public static int config_item_recycle_line = 2131275780;

    public static int config_progress_done = 2131275781;

    public static int config_progress_loading = 2131275782;

    public static int config_scan_to_add_select_shape = 2131275783;

    public static int config_scan_to_add_unselect_shape = 2131275784;

    public static int config_shape_number = 2131275785;

    public static int config_shape_number_selected = 2131275786;

    /**
     * This entry and the next are the two that Drawable repeats.
     */
    public static int config_text_view_shape = 2131275787;

    public static int config_text_view_shape2 = 2131275788;

    private drawable() {}
  }

  /**
   * View ids run one apart in sorted name order, from activity_retry_step_bt to viewpager_scroll;
   * a value added inside this span would point two names at one view.
   */
  public static final class id {
    public static int activity_retry_step_bt = 2131406848;

    public static int activity_switch_config_way_bt = 2131406849;

    public static int config_device_img_sv = 2131406850;

    public static int congfig_commit_bt = 2131406851;

    public static int et_config_input_et = 2131406852;

    public static int ex_listView = 2131406853;

    public static int fl_frame_layout_container = 2131406854;

    /**
     * ivMiddle and ivTop come before iv_activate because uppercase letters sort before the
     * underscore, which gives them 2131406855 and 2131406856 ahead of 2131406857.
     */
    public static int ivMiddle = 2131406855;

    public static int ivTop = 2131406856;

    public static int iv_activate = 2131406857;

    public static int iv_button = 2131406858;

    public static int iv_dev_add = 2131406859;

    public static int iv_device_type_icon = 2131406860;

    public static int iv_dialog_title_iv = 2131406861;

    public static int iv_gateway = 2131406862;

    public static int iv_scan_find_dev_icon = 2131406863;

    public static int iv_scan_find_dev_select_icon = 2131406864;

    public static int ll_circle_guide = 2131406865;

    public static int ll_config_fragment_show_device = 2131406866;

    public static int ll_content = 2131406867;

    public static int ll_scaned_device_list = 2131406868;

    /**
     * mBtNext through mStepIv follow the ll_ names, as the letter m sorts after l.
     */
    public static int mBtNext = 2131406869;

    public static int mProgress = 2131406870;

    public static int mStepIv = 2131406871;

    public static int rl_success_content = 2131406872;

    public static int rl_ty_device_bind_content = 2131406873;

    public static int rvSSID = 2131406874;

    public static int rv_recycler_devs = 2131406875;

    public static int toolbar_left_title = 2131406876;

    public static int tvCancel = 2131406877;

    public static int tvConfirm = 2131406878;

    public static int tvStep = 2131406879;

    public static int tv_activity_config_step1 = 2131406880;

    public static int tv_activity_config_step2 = 2131406881;

    public static int tv_activity_config_step3 = 2131406882;

    public static int tv_activity_more_config_way = 2131406883;

    public static int tv_activity_retry = 2131406884;

    public static int tv_config_device_name = 2131406885;

    public static int tv_config_fragment_search_no_device = 2131406886;

    public static int tv_dev_type = 2131406887;

    public static int tv_device_type = 2131406888;

    public static int tv_dialog_title_tv = 2131406889;

    public static int tv_right_color = 2131406890;

    public static int tv_scan_find_dev_name = 2131406891;

    public static int tv_smart_gateway = 2131406892;

    public static int viewPager = 2131406893;

    public static int viewpager_scroll = 2131406894;

    private id() {}
  }

  /**
   * Layout ids run one apart from activity_config_all_dms to scan_config_find_devs_list_layout.
   */
  public static final class layout {
    public static int activity_config_all_dms = 2131603456;

    public static int activity_config_failure = 2131603457;

    public static int activity_device_base_bind_success = 2131603458;

    public static int activity_device_config_guide_second = 2131603459;

    public static int activity_discover_ble_device_bind = 2131603460;

    public static int activity_discover_device = 2131603461;

    public static int activity_free_scan_config_complete = 2131603462;

    public static int activity_scan_config_find_device = 2131603463;

    public static int config_activity_free_scan_device_bind = 2131603464;

    public static int config_activity_progress_and_result = 2131603465;

    public static int config_activity_qc_config_help = 2131603466;

    public static int config_activity_scan_zigbee_gateway = 2131603467;

    public static int config_dialog_feedback = 2131603468;

    public static int config_fragment_search_device_list = 2131603469;

    public static int config_item_gateway = 2131603470;

    public static int config_item_wifi_list_layout2 = 2131603471;

    public static int config_list_dev_child_type = 2131603472;

    public static int config_progress_image = 2131603473;

    public static int config_recycle_item_search_device = 2131603474;

    public static int config_step_group_progress = 2131603475;

    public static int config_step_group_step = 2131603476;

    /**
     * This has the same value as Layout.config_text_view_item; keep the two equal.
     */
    public static int config_text_view_item = 2131603477;

    public static int config_wifi_activity_wifi_hotspot_tip = 2131603478;

    public static int load_complete = 2131603479;

    public static int load_more = 2131603480;

    public static int scan_config_find_device_adapter_layout = 2131603481;

    public static int scan_config_find_devs_list_layout = 2131603482;

    private layout() {}
  }

  /**
   * String ids run one apart from app_guide_feedback_ok to ty_simple_confirm_title; app_name at
   * the top level lies outside this run.
   */
  public static final class string {
    public static int app_guide_feedback_ok = 2131996672;

    public static int auto_discover_device = 2131996673;

    /**
     * cancel and ty_confirm here hold different values from the same names in
     * AppResources2.string, so each page must read its own class.
     */
    public static int cancel = 2131996674;

    public static int config_device_hand_add = 2131996675;

    public static int config_reconnect = 2131996676;

    public static int config_wifi_connect_failed = 2131996677;

    public static int home_add_device = 2131996678;

    public static int ipc_errmsg_device_timeout = 2131996679;

    public static int ipc_qrpair_help = 2131996680;

    public static int loading = 2131996681;

    public static int smart_gateway = 2131996682;

    public static int ty_activator_ap_failure1 = 2131996683;

    public static int ty_activator_ap_failure2 = 2131996684;

    /**
     * ty_activator_ezAp_failure sorts before ty_activator_ez_failure1 because an uppercase letter
     * sorts before the underscore, which is why its value is the lower one.
     */
    public static int ty_activator_ezAp_failure = 2131996685;

    public static int ty_activator_ez_failure1 = 2131996686;

    public static int ty_activator_ez_failure2 = 2131996687;

    public static int ty_activator_failure_switch_tips = 2131996688;

    public static int ty_activator_feedback_close = 2131996689;

    public static int ty_activator_feedback_commitSuccess = 2131996690;

    public static int ty_activator_feedback_item1 = 2131996691;

    public static int ty_activator_feedback_item2 = 2131996692;

    public static int ty_activator_feedback_item3 = 2131996693;

    public static int ty_activator_feedback_item4 = 2131996694;

    public static int ty_activator_feedback_placehold = 2131996695;

    public static int ty_activator_feedback_unSelectedTips = 2131996696;

    public static int ty_activator_noSearch = 2131996697;

    public static int ty_activator_scaned_devices = 2131996698;

    public static int ty_add_stop = 2131996699;

    public static int ty_config_bluetooth_dev = 2131996700;

    public static int ty_config_gateway_dev = 2131996701;

    public static int ty_config_gateway_sub_dev = 2131996702;

    public static int ty_config_wifi_dev = 2131996703;

    public static int ty_confirm = 2131996704;

    public static int ty_ez_help = 2131996705;

    public static int ty_report_pairing_issue = 2131996706;

    public static int ty_simple_confirm_title = 2131996707;

    private string() {}
  }
}
