/*
 * Holds layout resource ids as static ints, one field per layout name, for code that inflates or
 * refers to those layouts. The fields are listed in name order and their values rise in that same
 * order. Being static but not final, each field is read at run time rather than inlined as a
 * constant, so none can serve as a switch case label.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutIds {
    /**
     * The private constructor keeps the class from being instantiated; only its static fields are
     * used.
     */
    private LayoutIds() {}

    /**
     * Each value must equal the app's id for the layout of that name, or inflating it loads
     * another layout or throws a resource-not-found error; this one falls between LayoutIds4's
     * activator_fragment_progress and activator_fragment_reset_device_full.
     */
    public static int activator_fragment_qrcode_camera_layout = 2131601417;
    public static int activator_item_gateway = 2131601422;
    public static int activity_activator_capture = 2131601432;
    public static int activity_album_content = 2131601433;
    public static int activity_device_lightning_config = 2131601440;
    public static int activity_disagree_privacy_second_confirm = 2131601442;
    public static int activity_expire = 2131601445;
    public static int activity_gzl_loading = 2131601452;
    public static int activity_join_family = 2131601453;
    public static int activity_lightning_device_bind = 2131601454;
    public static int activity_standard_sig_mesh = 2131601463;
    public static int camera_album_recycle_item_photo = 2131601528;
    public static int camera_album_recycle_item_video = 2131601529;
    public static int config_item_free_device = 2131601623;
    public static int family_activity_add_member = 2131601639;
    /**
     * From here to family_scene_viewpager the values step by one per line, 2131601641 up to
     * 2131601673, keeping pace with the alphabetical order of the names.
     */
    public static int family_activity_family_member = 2131601641;
    public static int family_activity_family_setting_full = 2131601642;
    public static int family_activity_link_account = 2131601643;
    public static int family_activity_no_family = 2131601644;
    public static int family_activity_room_manage = 2131601645;
    public static int family_activity_room_pick = 2131601646;
    public static int family_activity_room_setting = 2131601647;
    public static int family_activity_scene_pick = 2131601648;
    public static int family_activity_update_name = 2131601649;
    public static int family_fragment_scene_list = 2131601650;
    public static int family_recycle_item_create_header = 2131601651;
    public static int family_recycle_item_drag_touch_family = 2131601652;
    public static int family_recycle_item_drag_touch_in_room = 2131601653;
    public static int family_recycle_item_drag_touch_room = 2131601654;
    public static int family_recycle_item_footer = 2131601655;
    public static int family_recycle_item_gray_bg = 2131601656;
    public static int family_recycle_item_member = 2131601657;
    public static int family_recycle_item_member_footer = 2131601658;
    public static int family_recycle_item_member_header = 2131601659;
    public static int family_recycle_item_other_footer = 2131601660;
    public static int family_recycle_item_out_room = 2131601661;
    public static int family_recycle_item_recommend_room = 2131601662;
    public static int family_recycle_item_right_item = 2131601663;
    public static int family_recycle_item_room_choose = 2131601664;
    public static int family_recycle_item_room_name = 2131601665;
    public static int family_recycle_item_room_pick = 2131601666;
    public static int family_recycle_item_room_text = 2131601667;
    public static int family_recycle_item_scene = 2131601668;
    public static int family_recycle_item_section_title = 2131601669;
    public static int family_recycle_item_security_device = 2131601670;
    public static int family_recycle_item_setting_bottom = 2131601671;
    public static int family_recycle_item_setting_head = 2131601672;
    public static int family_scene_viewpager = 2131601673;
    public static int fragment_activator_qrcode_tip_layout = 2131601674;
    /**
     * fragment_base holds the same value as LayoutIds2.fragment_base, so the two fields name one
     * layout and must change together.
     */
    public static int fragment_base = 2131601676;
    /**
     * The login_ ids here interleave with LayoutIds2's: this run covers 2131601722 to 2131601726
     * and 2131601728, while LayoutIds2 holds 2131601719 to 2131601721 and 2131601727.
     */
    public static int login_activity_logoff_passwordinput = 2131601722;
    public static int login_activity_logout_notice_tip = 2131601723;
    public static int login_activity_qrcode_auth = 2131601724;
    public static int login_activity_qrcode_failed = 2131601725;
    public static int login_activity_qrcode_login = 2131601726;
    public static int login_activity_user_tips = 2131601728;
    public static int photo_thumbnail_item = 2131601833;
    public static int photo_thumbnail_section = 2131601834;
    public static int qrcode_activator_fragment_progress = 2131601838;
    public static int tuya_browser_ly = 2131601899;
    public static int video_media_controller = 2131601922;
    public static int web_conatainer_ly = 2131601926;
}
