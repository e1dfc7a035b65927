/*
 * Static resource ids for the family and scene pages, grouped by resource kind in nested classes:
 * colours, drawables, view ids, layouts and strings. Each group's values run one apart in the
 * sorted order of the names. None of the fields is final, so none can be a switch case label, and
 * any code may reassign them.
 */
package unnamed;

public final class AppResources2 {
  /**
   * The class holds only nested classes and a private constructor, so it is never instantiated.
   */
  private AppResources2() {}

  /**
   * transparent here differs in value from AppColors.transparent, so the two cannot be swapped.
   */
  public static final class color {
    public static int family_text_right_91919a = 2131144960;

    public static int transparent = 2131144961;

    public static int uispecs_primary_color = 2131144962;

    private color() {}
  }

  /**
   * The switch drawables come in three states, off, off_disabled and on, and each state has its
   * own id.
   */
  public static final class drawable {
    public static int family_scene_manual_empty = 2131276032;

    public static int family_scene_selected = 2131276033;

    public static int family_scene_shape_default_bg = 2131276034;

    public static int family_scene_smart_empty = 2131276035;

    public static int family_scene_unselected = 2131276036;

    public static int family_switch_off = 2131276037;

    /**
     * off_disabled sits between off and on because the names sort that way.
     */
    public static int family_switch_off_disabled = 2131276038;

    public static int family_switch_on = 2131276039;

    private drawable() {}
  }

  /**
   * View ids run one apart from edt_invite_code to view_gradient; a hand-picked value inside that
   * span would collide with an existing one.
   */
  public static final class id {
    public static int edt_invite_code = 2131407104;

    public static int iv_check = 2131407105;

    public static int iv_empty = 2131407106;

    public static int iv_family_create = 2131407107;

    public static int iv_family_remove = 2131407108;

    public static int iv_invite_confirm = 2131407109;

    public static int iv_share_logo = 2131407110;

    public static int rl_empty = 2131407111;

    public static int scene_bg = 2131407112;

    public static int swipe_target = 2131407113;

    public static int tv = 2131407114;

    public static int tv_family_create_retry = 2131407115;

    public static int tv_family_create_tips = 2131407116;

    public static int tv_family_remove_tips = 2131407117;

    public static int tv_no_scene = 2131407118;

    public static int tv_share_name = 2131407119;

    public static int view_color = 2131407120;

    public static int view_gradient = 2131407121;

    private id() {}
  }

  /**
   * Layout ids run one apart from activity_join_family to family_share_way_list_item.
   */
  public static final class layout {
    public static int activity_join_family = 2131603712;

    public static int family_activity_no_family = 2131603713;

    public static int family_fragment_scene_list = 2131603714;

    public static int family_recycle_item_scene = 2131603715;

    public static int family_share_way_list_item = 2131603716;

    private layout() {}
  }

  /**
   * cancel and ty_cancel are distinct ids, 2131996931 and 2131996954.
   */
  public static final class string {
    public static int account_not_empty = 2131996928;

    public static int add = 2131996929;

    public static int auto_test_relevance_confirm = 2131996930;

    public static int cancel = 2131996931;

    public static int contact = 2131996932;

    public static int delete_member_msg = 2131996933;

    public static int family_auto_empty_tip = 2131996934;

    public static int family_invitation_invalid = 2131996935;

    public static int family_join_new_family = 2131996936;

    public static int family_menber_name_input = 2131996937;

    public static int family_menber_name_modify = 2131996938;

    public static int family_name_not_empty = 2131996939;

    public static int family_relation_account = 2131996940;

    public static int family_relation_unbind = 2131996941;

    public static int family_role_setting = 2131996942;

    public static int family_scene_empty_tip = 2131996943;

    public static int family_share_invite_title = 2131996944;

    public static int got_it = 2131996945;

    public static int home_wait_join = 2131996946;

    public static int not_share_family_to_user = 2131996947;

    public static int room_name_not_empty = 2131996948;

    public static int save = 2131996949;

    public static int sure_delete_member = 2131996950;

    public static int tuya_address = 2131996951;

    public static int ty_alert_confirm = 2131996952;

    public static int ty_android_share_url = 2131996953;

    public static int ty_cancel = 2131996954;

    /**
     * ty_confirm is 2131996955 here and 2131996704 in AppResources.string, so the class that is
     * read decides which text is shown.
     */
    public static int ty_confirm = 2131996955;

    public static int ty_copied = 2131996956;

    public static int ty_iOS_share_url = 2131996957;

    public static int ty_set_photoalbum = 2131996958;

    /**
     * Closes the string group to instances, like every nested class here.
     */
    private string() {}
  }
}
