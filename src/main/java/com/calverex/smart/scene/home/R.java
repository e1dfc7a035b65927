package com.calverex.smart.scene.home;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class array {
    private array() {}
  }

  public static final class attr {
    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    public static int invalid_tip_highlight = 2131123204;

    public static int scene_invalid_highlight = 2131123205;

    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    public static int a = 2131254316;

    public static int delay_option_normal_bg = 2131254317;

    public static int delay_option_selected_bg = 2131254318;

    public static int e = 2131254319;

    public static int i = 2131254320;

    public static int ic_arrow_down = 2131254321;

    public static int j = 2131254322;

    public static int l = 2131254323;

    public static int personal_user_icon_default = 2131254324;

    public static int scene_bg_empty_automation = 2131254325;

    public static int scene_bg_empty_manual = 2131254326;

    public static int scene_bg_dropdown_menu = 2131252992;

    public static int scene_ic_delay = 2131252993;

    public static int scene_ic_edit = 2131252994;

    public static int scene_ic_timer_badge = 2131252995;

    private drawable() {}
  }

  public static final class id {
    public static int view_vertical_divider = 2131376930;

    public static int tv_scene_name = 2131376929;

    public static int tv_execute_retry = 2131376928;

    public static int tv_execute_ok = 2131376927;

    public static int tv_execute_confirm = 2131376926;

    public static int tv_execute_cancel = 2131376925;

    public static int rv_execute_result = 2131376924;

    public static int ll_second_confirm_check = 2131376923;

    public static int ll_execute_result_retry_operate = 2131376922;

    public static int ll_execute_result_preview_operate = 2131376921;

    public static int iv_checkbox = 2131376920;

    public static int iv_back = 2131376919;

    public static int cl_content = 2131376918;

    public static int tv_second_caption = 2131376917;

    public static int tv_action_name = 2131376916;

    public static int tv_action_description = 2131376915;

    public static int pb_scene_execute = 2131376914;

    public static int ll_execute_status = 2131376913;

    public static int iv_rotate = 2131376912;

    public static int iv_execute_suc = 2131376911;

    public static int iv_execute_status = 2131376910;

    public static int iv_action_icon = 2131376909;

    public static int fl_execute_status = 2131376908;

    public static int tv_title = 2131376907;

    public static int tv_time = 2131376906;

    public static int top_vertical_line = 2131376905;

    public static int iv_icon = 2131376904;

    public static int bottom_vertical_line = 2131376903;

    public static int label_text = 2131376902;

    public static int cl_container = 2131376901;

    public static int list_popover = 2131376900;

    public static int menu_item_text = 2131376899;

    public static int image_icon = 2131376898;

    public static int A0 = 2131385344;

    public static int B = 2131385345;

    public static int J = 2131385346;

    public static int K = 2131385347;

    public static int L = 2131385348;

    public static int M = 2131385349;

    public static int N = 2131385350;

    public static int P = 2131385351;

    public static int V = 2131385352;

    public static int W = 2131385353;

    public static int X = 2131385354;

    public static int Z0 = 2131385355;

    public static int b1 = 2131385356;

    public static int c0 = 2131385357;

    public static int d0 = 2131385358;

    public static int d1 = 2131385359;

    public static int e = 2131385360;

    public static int e0 = 2131385361;

    public static int f = 2131385362;

    public static int f0 = 2131385363;

    public static int g = 2131385364;

    public static int i1 = 2131385365;

    public static int l0 = 2131385366;

    public static int l1 = 2131385367;

    public static int m0 = 2131385368;

    public static int n = 2131385369;

    public static int o0 = 2131385370;

    public static int p1 = 2131385371;

    public static int q1 = 2131385372;

    public static int r0 = 2131385373;

    public static int r1 = 2131385374;

    public static int s = 2131385375;

    public static int s0 = 2131385376;

    public static int t1 = 2131385377;

    public static int tv_button = 2131385378;

    public static int iv_timer_badge = 2131384064;

    public static int cl_one_line = 2131384067;

    public static int cl_two_lines = 2131384068;

    public static int tv_hour = 2131384069;

    public static int tv_minute = 2131384070;

    public static int tv_unit = 2131384065;

    public static int tv_value = 2131384066;

    public static int device_icon = 2131384072;

    public static int device_name = 2131384073;

    public static int iv_check = 2131384074;

    public static int u0 = 2131385379;

    public static int y = 2131385380;

    public static int z0 = 2131385381;

    public static int toolbar = 2131371264;

    public static int tab_component = 2131371265;

    public static int view_pager = 2131371266;

    public static int nav_home_name = 2131371267;

    public static int iv_avatar = 2131371268;

    public static int ll_menu = 2131371269;

    public static int ai_menu = 2131371270;

    public static int badge_container_scene_log = 2131371271;

    public static int iv_menu_scene_log = 2131371272;

    public static int iv_menu_add_smart = 2131371273;

    public static int rv_room_filter = 2131371777;

    public static int iv_device_filter = 2131371778;

    public static int iv_empty = 2131371779;

    public static int tv_add_scene = 2131371780;

    public static int tv_invalid_tip = 2131371781;

    public static int rv_device_filter = 2131371782;

    public static int tv_filter_reset = 2131371783;

    public static int tv_filter_done = 2131371784;

    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class layout {
    public static int execute_result_fragment = 2131573510;

    public static int execute_result_item = 2131573509;

    public static int home_schedule_item = 2131573508;

    public static int scene_ui_item_edit_label = 2131573507;

    public static int dropdown_menu_layout = 2131573506;

    public static int dropdown_menu_item = 2131573505;

    public static int A = 2131581952;

    public static int B = 2131581953;

    public static int C = 2131581954;

    public static int D = 2131581955;

    public static int n = 2131581956;

    public static int p = 2131581957;

    public static int r = 2131581958;

    public static int s = 2131581959;

    public static int scene_guide_add_mask = 2131581960;

    public static int t = 2131581961;

    public static int v = 2131581962;

    public static int w = 2131581963;

    public static int y = 2131581964;

    public static int z = 2131581965;

    public static int delay_option_item = 2131580672;

    public static int delay_last_seletion_option_item = 2131580673;

    public static int device_filter_item = 2131580674;

    public static int scene_view_pager_fragment = 2131567872;

    public static int scene_home_toolbar = 2131567873;

    public static int layout_room_filter = 2131568384;

    public static int empty_item = 2131568385;

    public static int invalid_tip_item = 2131568386;

    public static int device_filter_dialog_fragment = 2131568387;

    private layout() {}
  }

  public static final class string {
    public static int delay_unit_hour = 2131975332;

    public static int delay_unit_minute = 2131975333;

    public static int p = 2131975334;

    public static int scene_del_delay_fail = 2131975335;

    public static int scene_del_delay_success = 2131975336;

    public static int scene_relation_execute_tip = 2131975337;

    public static int thing_scene_invalid_manual_tip = 2131975338;

    public static int thing_scene_invalid_smart_tip = 2131975339;

    public static int thing_scene_invalid_title_tip = 2131975340;

    public static int today = 2131975341;

    public static int tomorrow = 2131975342;

    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    private styleable() {}
  }
}
