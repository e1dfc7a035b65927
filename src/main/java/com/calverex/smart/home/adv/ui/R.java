package com.calverex.smart.home.adv.ui;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int dialog_bottom_to_top_exit = 2130772050;

    public static int dialog_top_to_bottom_enter = 2130772053;

    private anim() {
    }
  }

  public static final class attr {
    public static int horizontal_size = 2130969492;

    public static int horizontal_space = 2130969493;

    public static int maxheight = 2130969869;

    public static int vertical_space = 2130970791;

    private attr() {
    }
  }

  public static final class color {
    public static int half_transparent = 2131100273;

    private color() {
    }
  }

  public static final class drawable {
    public static int homeadv_condition_choose_tag_item_bg = 2131232418;

    public static int homeadv_condition_unchoose_tag_item_bg = 2131232419;

    public static int icon_arrow_up = 2131232924;

    public static int ics_home_adv_arrow_down = 2131233084;

    public static int ics_home_adv_arrow_up = 2131233087;

    public static int thing_home_adv_filter_bg = 2131234773;

    private drawable() {
    }
  }

  public static final class id {
    public static int btnDone = 2131362365;

    public static int fake_status_bar = 2131363323;

    public static int imvArrow = 2131363840;

    public static int layOut = 2131364527;

    public static int layoutEmpty = 2131364532;

    public static int mRecyclerView = 2131365026;

    public static int mTagLayout = 2131365035;

    public static int rootLayout = 2131366084;

    public static int toolbar = 2131366808;

    public static int tvName = 2131366940;

    public static int tvNoroom = 2131366945;

    public static int tvTitle = 2131367009;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_dev_filter = 2131559345;

    public static int homeadv_conditions_group_no_room_item = 2131559501;

    public static int homeadv_conditions_group_title_list_item = 2131559502;

    public static int homeadv_conditions_title_list_item = 2131559503;

    private layout() {
    }
  }

  public static final class string {
    public static int action_done = 2131951744;

    public static int device_source = 2131953164;

    public static int device_source_from_share = 2131953165;

    public static int home_adv_card_filter_condition_empty = 2131953893;

    public static int home_adv_filter_category_header = 2131953913;

    public static int home_adv_filter_condition = 2131953914;

    public static int home_adv_filter_control_header = 2131953915;

    public static int home_adv_filter_reset = 2131953917;

    public static int home_adv_filter_room_header = 2131953918;

    public static int home_adv_filter_title = 2131953919;

    public static int home_adv_no_room_filter = 2131953935;

    public static int room_no_tag_room_name = 2131957033;

    private string() {
    }
  }

  public static final class style {
    public static int FullScreenDialog = 2132017487;

    public static int dialogTopToBottomAnimation = 2132018222;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] TextTagLayout = { 2130969492, 2130969493, 2130969869, 2130970791 };

    public static int TextTagLayout_horizontal_size = 0;

    public static int TextTagLayout_horizontal_space = 1;

    public static int TextTagLayout_maxheight = 2;

    public static int TextTagLayout_vertical_space = 3;

    private styleable() {
    }
  }
}
