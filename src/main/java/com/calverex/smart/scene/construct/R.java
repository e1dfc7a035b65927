package com.calverex.smart.scene.construct;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}
  }

  public static final class array {
    private array() {}
  }

  public static final class attr {
    public static int cornerRadius = 2130992128;

    public static int innerBackgroundColor = 2130992129;

    public static int roundedStyle = 2130992130;

    public static int shadowColor = 2130992131;

    public static int shadowDx = 2130992132;

    public static int shadowDy = 2130992133;

    public static int shadowRadius = 2130992134;

    public static int strokeColor = 2130992135;

    public static int strokeWidth = 2130992136;

    private attr() {}
  }

  public static final class bool {
    private bool() {}
  }

  public static final class color {
    private color() {}
  }

  public static final class dimen {
    private dimen() {}
  }

  public static final class drawable {
    public static int scene_ic_checkbox_checked = 2131254327;

    public static int scene_ic_checkbox_uncheck = 2131254328;

    private drawable() {}
  }

  public static final class id {
    public static int scene_detail_content = 2131372032;

    public static int iv_cover_icon = 2131372033;

    public static int iv_cover_bg = 2131372034;

    public static int et_scene_name = 2131372035;

    public static int cell_precondition = 2131372036;

    public static int cell_rooms = 2131372037;

    public static int cell_home_card = 2131372038;

    public static int cell_bind_room = 2131372039;

    public static int tv_rule_source_tip = 2131372040;

    public static int btn_save = 2131372041;

    public static int scene_top_bar = 2131372047;

    public static int scene_top_bar_menu = 2131372048;

    public static int condition_container = 2131372042;

    public static int action_container = 2131372043;

    public static int anim_view = 2131372044;

    public static int tv_scene_name = 2131372045;

    public static int tv_tip = 2131372046;

    public static int action_cell = 2131421440;

    public static int condition_cell = 2131421441;

    public static int container = 2131421442;

    public static int condition_list = 2131421443;

    public static int cell_scene_detail = 2131421444;

    public static int btn_add = 2131421445;

    public static int rv_scene_detail_action = 2131421446;

    public static int tv_empty_action = 2131421447;

    public static int tv_tips = 2131421448;

    public static int tv_update_tips = 2131421449;

    public static int view_divider = 2131421450;

    public static int X0 = 2131385382;

    public static int h1 = 2131385383;

    public static int iv_floating_icon = 2131385384;

    public static int iv_palette_checked = 2131385385;

    public static int iv_palette_color = 2131385386;

    public static int n = 2131385387;

    public static int o0 = 2131385388;

    public static int tv_floating_text = 2131385389;

    private id() {}
  }

  public static final class integer {
    private integer() {}
  }

  public static final class layout {
    public static int scene_detail_activity = 2131568640;

    public static int scene_zigbee_validate = 2131568641;

    public static int construct_condition_item = 2131618050;

    public static int detail_action_item = 2131618048;

    public static int detail_condition_item = 2131618049;

    public static int ext_construct_condition_item = 2131618051;

    public static int status_condition_dialog_fragment = 2131618052;

    public static int scene_detail_item = 2131618053;

    public static int scene_detail_action_fragment = 2131618054;

    public static int dialog_content_choose_icon = 2131581966;

    public static int dialog_content_palette = 2131581967;

    public static int floating_view = 2131581968;

    private layout() {}
  }

  public static final class string {
    public static int p = 2131975343;

    public static int q = 2131975344;

    private string() {}
  }

  public static final class style {
    private style() {}
  }

  public static final class styleable {
    public static int[] ShadowRoundedView = {2130992128, 2130992129, 2130992130, 2130992131, 2130992132, 2130992133, 2130992134, 2130992135, 2130992136};

    public static int ShadowRoundedView_cornerRadius = 0;

    public static int ShadowRoundedView_innerBackgroundColor = 1;

    public static int ShadowRoundedView_roundedStyle = 2;

    public static int ShadowRoundedView_shadowColor = 3;

    public static int ShadowRoundedView_shadowDx = 4;

    public static int ShadowRoundedView_shadowDy = 5;

    public static int ShadowRoundedView_shadowRadius = 6;

    public static int ShadowRoundedView_strokeColor = 7;

    public static int ShadowRoundedView_strokeWidth = 8;

    private styleable() {}
  }
}
