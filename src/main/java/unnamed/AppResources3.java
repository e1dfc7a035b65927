/*
 * Holds int ids for colors, a drawable, views, layouts and strings. Each group sits in a lowercase
 * nested class named after its resource type, the way Android's R class groups them, so callers
 * can pass the ids to any API that takes a resource id. Nothing in the class reads or changes the
 * values. The outer class and each nested class have only a private constructor, so they act
 * purely as namespaces of static fields.
 */
package unnamed;

public final class AppResources3 {
  private AppResources3() {}

  /**
   * Every field in these nested classes is public static but not final. So javac does not inline
   * the values, any code can reassign them at runtime, and a reassignment is seen by every later
   * reader. They also cannot serve as switch case labels.
   */
  public static final class color {
    /**
     * Within a group the ids are consecutive, one apart in declaration order: here 2131145216
     * through 2131145219 for the four colors.
     */
    public static int gesture_password_error_text = 2131145216;

    public static int gesture_password_normal_text = 2131145217;

    public static int personal_service_item_title_color = 2131145218;

    public static int primary_button_bg_color = 2131145219;

    private color() {}
  }

  public static final class drawable {
    public static int personal_message_edit = 2131276288;

    private drawable() {}
  }

  /**
   * There are twenty-two view ids, 2131407360 through 2131407381, each one above the field before
   * it.
   */
  public static final class id {
    public static int body_layout = 2131407360;

    public static int btn_login = 2131407361;

    public static int btn_logout = 2131407362;

    public static int checkimg = 2131407363;

    public static int iv_forgot_password = 2131407364;

    public static int iv_head_icon = 2131407365;

    public static int no_third_integration = 2131407366;

    public static int recycler_more_list = 2131407367;

    public static int recycler_setting_account = 2131407368;

    public static int rl = 2131407369;

    public static int rv_account = 2131407370;

    public static int rv_message_switch = 2131407371;

    public static int stencil_config = 2131407372;

    public static int toolbar_top_view = 2131407373;

    public static int tv = 2131407374;

    public static int tv_account_vertify = 2131407375;

    public static int tv_edit = 2131407376;

    public static int tv_password_tip = 2131407377;

    public static int tv_scheduler_device = 2131407378;

    public static int tv_scheduler_loops = 2131407379;

    public static int tv_scheduler_time = 2131407380;

    /**
     * tv_title here is 2131407381, while ArmedIds.tv_title holds 2131406262, so the two same-named
     * fields are not interchangeable.
     */
    public static int tv_title = 2131407381;

    private id() {}
  }

  /**
   * There are ten layout ids, 2131603968 through 2131603977, in declaration order.
   */
  public static final class layout {
    public static int activity_account_vertify = 2131603968;

    public static int layout_message_header = 2131603969;

    public static int personal_activity_account = 2131603970;

    public static int personal_activity_gesture_guide = 2131603971;

    public static int personal_activity_gesture_password = 2131603972;

    public static int personal_activity_more_service = 2131603973;

    public static int personal_activity_no_disturb_more_setting = 2131603974;

    public static int personal_activity_setting = 2131603975;

    public static int personal_item_nodisturb_alarm_list = 2131603976;

    public static int personal_item_nodisturb_mult_choice = 2131603977;

    private layout() {}
  }

  /**
   * The string ids form two runs: the first seven span 2131972356 to 2131972362, and from
   * account_security on they run from 2131997184 up to 2131997231. Position in the list therefore
   * does not by itself give the id.
   */
  public static final class string {
    public static int account_mobile = 2131972356;

    public static int account_email = 2131972357;

    public static int account_change_password = 2131972358;

    public static int account_gesture_password = 2131972359;

    public static int account_change_gesture = 2131972360;

    public static int account_terminate = 2131972361;

    public static int account_not_bound = 2131972362;

    /**
     * account_security here is 2131997184, but AppStrings.account_security holds 2131994631.
     * Likewise cancel is 2131997188 here against 2131994699 there. The class a caller imports
     * decides which value it gets under the same name.
     */
    public static int account_security = 2131997184;

    public static int account_vertify_message_for_email = 2131997185;

    public static int account_vertify_message_for_phone = 2131997186;

    public static int activity_title_setting = 2131997187;

    public static int cancel = 2131997188;

    public static int clock_timer_once = 2131997189;

    public static int everyday = 2131997190;

    public static int friday = 2131997191;

    public static int gesture_password_input_limit = 2131997192;

    public static int gesture_password_input_new = 2131997193;

    public static int gesture_password_input_original = 2131997194;

    public static int gesture_password_set_successful = 2131997195;

    public static int monday = 2131997196;

    public static int personal_center = 2131997197;

    public static int personal_more_services = 2131997198;

    public static int saturday = 2131997199;

    public static int scene_bind_note_tips = 2131997200;

    public static int scene_bind_phone_tips = 2131997201;

    public static int scene_usage_tip = 2131997202;

    public static int sunday = 2131997203;

    public static int thursday = 2131997204;

    public static int tuesday = 2131997205;

    public static int ty_bind_email_first = 2131997206;

    public static int ty_bind_phone_num = 2131997207;

    public static int ty_bind_phone_num_now = 2131997208;

    public static int ty_confirm = 2131997209;

    public static int ty_creat_gesture = 2131997210;

    public static int ty_creat_gesture_again = 2131997211;

    public static int ty_creat_gesture_key = 2131997212;

    public static int ty_ez_select_all = 2131997213;

    public static int ty_ez_status_failed_know = 2131997214;

    public static int ty_gesture_not_correct = 2131997215;

    public static int ty_gesture_not_correct_times = 2131997216;

    public static int ty_gesture_not_matching = 2131997217;

    public static int ty_input_validate_code = 2131997218;

    public static int ty_messageCenter_autoShowInHome_tips = 2131997219;

    public static int ty_messageCenter_change_home = 2131997220;

    public static int ty_messageCenter_deviceRemove_tips = 2131997221;

    public static int ty_messageCenter_deviceShowInHome_tips = 2131997222;

    public static int ty_message_alarm_dnd_schedule_none = 2131997223;

    public static int ty_message_dnd_device_count_tip = 2131997224;

    public static int ty_message_info_selected_too_many = 2131997225;

    public static int ty_message_more_push_setting_title = 2131997226;

    public static int ty_not_bind_emai_content = 2131997227;

    public static int ty_not_bind_phone_num = 2131997228;

    public static int wednesday = 2131997229;

    public static int weekday = 2131997230;

    public static int weekend = 2131997231;

    private string() {}
  }
}
