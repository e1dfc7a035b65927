package com.calverex.smart.home.adv;

public final class R {
  private R() {}

  public static final class anim {
    public static int homepage_device_management_anim_shake = 0x7f010082;

    private anim() {}
  }

  public static final class attr {
    public static int gradient_center_color = 0x7f04037e;

    public static int horizontal_size = 0x7f040394;

    public static int horizontal_space = 0x7f040395;

    public static int indicatorSize = 0x7f0403bf;

    public static int indicatorSpace = 0x7f0403c0;

    public static int maxheight = 0x7f04050d;

    public static int parallelId = 0x7f040577;

    public static int radius = 0x7f0405dd;

    public static int selectedColor = 0x7f040685;

    public static int thing_energy_chart_bar_bg_color = 0x7f0407f2;

    public static int thing_energy_chart_bar_color = 0x7f0407f3;

    public static int thing_energy_chart_bar_radius = 0x7f0407f5;

    public static int thing_energy_chart_dash_color = 0x7f0407f7;

    public static int thing_energy_chart_dash_width = 0x7f0407f8;

    public static int thing_energy_chart_scale_padding = 0x7f0407f9;

    public static int thing_energy_chart_scale_size = 0x7f0407fa;

    public static int thing_energy_chart_scale_text_color = 0x7f0407fb;

    public static int unSelectedColor = 0x7f040880;

    public static int vertical_space = 0x7f0408a7;

    private attr() {}
  }

  public static final class bool {
    public static int disable_family_room = 0x7f05001b;

    public static int diyHome_activator_auto_add_home = 0x7f05001e;

    public static int diyHome_close_guide = 0x7f05001f;

    public static int home_adv_room_card_add_to_home = 0x7f050033;

    public static int is_support_home_manager = 0x7f0500e0;

    public static int open_diyHome = 0x7f05011f;

    public static int show_diyHome_close_switch = 0x7f05012f;

    private bool() {}
  }

  public static final class color {
    public static int card_ai_third_buds_bind_end = 0x7f0600ce;

    public static int card_ai_third_buds_bind_start = 0x7f0600cf;

    public static int guide_bg = 0x7f060270;

    public static int half_transparent = 0x7f060271;

    public static int home_adv_add_entry_tab_text_color = 0x7f06027a;

    public static int home_diy_guide_text_color = 0x7f06027c;

    public static int home_diy_guide_text_color2 = 0x7f06027d;

    public static int homepage_light_selector_switch_off_text_color = 0x7f060289;

    public static int homepage_light_selector_switch_text_color = 0x7f06028a;

    public static int scene_management_selector_color = 0x7f060540;

    public static int text_calorie = 0x7f060585;

    public static int thing_devicelist_management_icon_text_color = 0x7f06063c;

    public static int transparent = 0x7f06086b;

    private color() {}
  }

  public static final class dimen {
    public static int home_adv_card_cell_size = 0x7f070146;

    public static int home_adv_card_large = 0x7f070147;

    public static int home_adv_card_medium = 0x7f070148;

    public static int home_adv_card_pad_small = 0x7f070149;

    public static int home_adv_card_phone_large = 0x7f07014a;

    public static int home_adv_card_phone_medium = 0x7f07014b;

    public static int home_adv_card_phone_small = 0x7f07014c;

    public static int home_adv_card_room_medium = 0x7f07014d;

    public static int home_adv_card_room_medium_pad = 0x7f07014e;

    public static int home_adv_card_small = 0x7f07014f;

    public static int home_adv_card_super = 0x7f070150;

    public static int home_adv_edit_edge_margin = 0x7f070151;

    public static int home_adv_popup_max_width = 0x7f070152;

    public static int home_adv_popup_min_width = 0x7f070153;

    public static int home_adv_room_pager_padding = 0x7f070154;

    public static int home_adv_room_tabs_height = 0x7f070155;

    private dimen() {}
  }

  public static final class drawable {
    public static int add_entry_bg_bottom_rounded = 0x7f08008e;

    public static int add_entry_bg_middle_rect = 0x7f08008f;

    public static int add_entry_bg_top_rounded = 0x7f080090;

    public static int add_entry_list_bg = 0x7f080091;

    public static int change_style_err = 0x7f080499;

    public static int choose_room_bg = 0x7f08049f;

    public static int device_dashboard_list_item_bg = 0x7f080535;

    public static int device_dashboard_list_item_footer_bg = 0x7f080536;

    public static int device_dashboard_list_item_invalid_bg = 0x7f080537;

    public static int device_filter_card_bg = 0x7f080538;

    public static int device_filter_gray_circle_bg = 0x7f080539;

    public static int device_management_item_bg = 0x7f080545;

    public static int device_management_item_unenable_bg = 0x7f080546;

    public static int diyhome_confg_action = 0x7f080556;

    public static int diyhome_config_choose = 0x7f080557;

    public static int diyhome_config_popupmenu_bg = 0x7f080558;

    public static int diyhome_dp_dashboard = 0x7f08055a;

    public static int edittext_inputtext_bg = 0x7f080578;

    public static int family_arrow = 0x7f0805e1;

    public static int filter_gray_circle_bg = 0x7f08060e;

    public static int filter_gray_circle_enable_bg = 0x7f08060f;

    public static int homadv_conidtion_complete_button_bg = 0x7f08064b;

    public static int home_adv_add_card_bg = 0x7f08064c;

    public static int home_adv_add_card_guide_next = 0x7f08064d;

    public static int home_adv_add_card_reset = 0x7f08064e;

    public static int home_adv_alarm = 0x7f08064f;

    public static int home_adv_calories_bg = 0x7f080650;

    public static int home_adv_calories_button_bg = 0x7f080651;

    public static int home_adv_card_add_dp_data_bg = 0x7f080652;

    public static int home_adv_card_ai_third_buds_item = 0x7f080653;

    public static int home_adv_card_app_guide_arrow_bg = 0x7f080654;

    public static int home_adv_card_app_guide_bg = 0x7f080655;

    public static int home_adv_card_device_small_bg = 0x7f080656;

    public static int home_adv_card_disable_cover = 0x7f080657;

    public static int home_adv_card_dp_dash_board_add_bg = 0x7f080658;

    public static int home_adv_card_dp_dash_board_bg = 0x7f080659;

    public static int home_adv_card_dp_dash_board_large_bg = 0x7f08065a;

    public static int home_adv_card_enter = 0x7f08065b;

    public static int home_adv_card_large_bg = 0x7f08065c;

    public static int home_adv_card_msg_arrow_bg = 0x7f08065d;

    public static int home_adv_card_msg_bg = 0x7f08065e;

    public static int home_adv_card_normal_bg = 0x7f08065f;

    public static int home_adv_card_room_add_device_bg = 0x7f080660;

    public static int home_adv_card_room_device_bg = 0x7f080661;

    public static int home_adv_card_scene_bg = 0x7f080662;

    public static int home_adv_card_scene_color_bg = 0x7f080663;

    public static int home_adv_card_scene_disable_cover = 0x7f080664;

    public static int home_adv_card_scene_icon_bg = 0x7f080665;

    public static int home_adv_condition_room_bg = 0x7f080666;

    public static int home_adv_device_activation_tip_bg = 0x7f080667;

    public static int home_adv_device_card_invalid_icon = 0x7f080668;

    public static int home_adv_dp_dashboard_arrow = 0x7f080669;

    public static int home_adv_guide_card_normal_bg = 0x7f08066a;

    public static int home_adv_guide_card_scene_bg1 = 0x7f08066b;

    public static int home_adv_guide_card_scene_bg2 = 0x7f08066c;

    public static int home_adv_guide_view_bg = 0x7f08066d;

    public static int home_adv_more = 0x7f08066e;

    public static int home_adv_more_hub_all_dev = 0x7f08066f;

    public static int home_adv_more_hub_all_room = 0x7f080670;

    public static int home_adv_more_hub_editcard = 0x7f080671;

    public static int home_adv_scene_card_normal_bg = 0x7f080672;

    public static int home_adv_weather_card_bg = 0x7f080673;

    public static int home_adv_weather_cloudy_bg = 0x7f080674;

    public static int home_adv_weather_rainy_bg = 0x7f080675;

    public static int home_adv_weather_snowy_bg = 0x7f080676;

    public static int home_adv_weather_sunny_bg = 0x7f080677;

    public static int home_miniprogram_medium_bg = 0x7f080697;

    public static int home_miniprogram_medium_space_bg = 0x7f080698;

    public static int home_miniprogram_medium_space_dark_bg = 0x7f080699;

    public static int home_tab_normal = 0x7f08069d;

    public static int home_tab_select = 0x7f08069e;

    public static int homeadv_add_room_choose_tag_item_bg = 0x7f0806a0;

    public static int homeadv_add_room_unchoose_tag_item_bg = 0x7f0806a1;

    public static int homeadv_footer_button_bg = 0x7f0806a4;

    public static int homeadv_guide_footer_button_bg = 0x7f0806a5;

    public static int homeadv_room_tag_item_bg = 0x7f0806a6;

    public static int homepage_add_device_bg = 0x7f0806c1;

    public static int homepage_dev_default_icon = 0x7f0806cb;
    public static int home_device_card_scene_default_icon = 0x7f08430e;
    public static int home_adv_card_device_switch_new_write_only = 0x7f08430f;

    public static int homepage_try_get_device_bg = 0x7f0806f4;

    public static int ic_add_device_category = 0x7f0806fb;

    public static int ic_add_entry_ai = 0x7f0806fc;

    public static int ic_add_entry_device_entry = 0x7f0806fd;

    public static int ic_add_entry_room = 0x7f0806fe;

    public static int ic_add_entry_room_list = 0x7f0806ff;

    public static int ic_add_entry_weather = 0x7f080700;

    public static int ic_add_message_disturb = 0x7f080701;

    public static int ic_ai_remind_more = 0x7f080709;

    public static int ic_card_mini_program_ai_remind_selection = 0x7f080746;

    public static int ic_card_selection = 0x7f080747;

    public static int ic_card_selection_dark = 0x7f080748;

    public static int ic_diyhome_large_card_dev_ble_offline = 0x7f080753;

    public static int ic_diyhome_large_card_dev_offline = 0x7f080754;

    public static int ic_diyhome_large_card_dev_update = 0x7f080755;

    public static int ic_home_adv_ai_note_transcription = 0x7f080796;

    public static int ic_home_adv_ai_third_buds_record = 0x7f080797;

    public static int ic_home_adv_ai_third_buds_si = 0x7f080798;

    public static int ic_home_adv_ai_third_buds_translate = 0x7f080799;

    public static int ic_home_adv_dev_card_enlarge = 0x7f08079a;

    public static int ic_home_adv_dev_card_reduce = 0x7f08079b;

    public static int ic_home_adv_device_entry = 0x7f08079c;

    public static int ic_home_adv_guide_scene_entry = 0x7f08079d;

    public static int ic_home_adv_message_disturb = 0x7f08079e;

    public static int ic_home_adv_room_list = 0x7f08079f;

    public static int ic_remind_selected = 0x7f080867;

    public static int ic_remind_unselected = 0x7f080868;

    public static int ic_room_card_more = 0x7f08086a;

    public static int ic_room_tab_normal = 0x7f08086b;

    public static int ic_room_tab_selected = 0x7f08086c;

    public static int ic_subtract = 0x7f08087e;

    public static int ic_weather = 0x7f08088e;

    public static int icon_action_filter = 0x7f080890;

    public static int icon_add_item = 0x7f080892;

    public static int icon_all_add_card = 0x7f080898;

    public static int icon_arrow_down = 0x7f08089a;

    public static int icon_arrow_pull = 0x7f08089b;

    public static int icon_bluetooth_offline = 0x7f0808a1;

    public static int icon_card_delete = 0x7f0808a8;

    public static int icon_delete_devices = 0x7f0808b1;

    public static int icon_dev_hide_in_list = 0x7f0808b2;

    public static int icon_device_add_home_card = 0x7f0808b3;

    public static int icon_device_ble_offline = 0x7f0808b4;

    public static int icon_device_management_hide_in_list = 0x7f0808b5;

    public static int icon_device_management_movetop = 0x7f0808b6;

    public static int icon_device_management_show_in_list = 0x7f0808b7;

    public static int icon_device_offline = 0x7f0808b8;

    public static int icon_device_switch = 0x7f0808b9;

    public static int icon_device_unactive = 0x7f0808ba;

    public static int icon_device_unactive_dark = 0x7f0808bb;

    public static int icon_diyhome_adv_soft_space_hum = 0x7f0808bc;

    public static int icon_diyhome_adv_soft_space_temp = 0x7f0808bd;

    public static int icon_diyhome_guide_bg1 = 0x7f0808be;

    public static int icon_diyhome_guide_bg2 = 0x7f0808bf;

    public static int icon_diyhome_guide_bg3 = 0x7f0808c0;

    public static int icon_group = 0x7f0808d2;

    public static int icon_group_dark = 0x7f0808d3;

    public static int icon_guide_arrow_bottom_left = 0x7f0808d4;

    public static int icon_guide_arrow_down = 0x7f0808d5;

    public static int icon_guide_arrow_up_left = 0x7f0808d6;

    public static int icon_guide_close = 0x7f0808d7;

    public static int icon_guide_device_icon1 = 0x7f0808d8;

    public static int icon_guide_device_icon2 = 0x7f0808d9;

    public static int icon_guide_device_switch = 0x7f0808da;

    public static int icon_guide_entry_dev_star = 0x7f0808db;

    public static int icon_guide_star1 = 0x7f0808dc;

    public static int icon_guide_star2 = 0x7f0808dd;

    public static int icon_guide_touch = 0x7f0808de;

    public static int icon_guide_touch2 = 0x7f0808df;

    public static int icon_home_card_app_guide_tip = 0x7f0808e4;

    public static int icon_home_card_msg_tip = 0x7f0808e5;

    public static int icon_home_scenario_btn_delete = 0x7f0808e6;

    public static int icon_light_scene_switch_on = 0x7f0808f0;

    public static int icon_move_top = 0x7f080900;

    public static int icon_room_add = 0x7f080919;

    public static int icon_room_delete = 0x7f08091a;

    public static int icon_room_drag = 0x7f08091b;

    public static int icon_room_edit = 0x7f08091c;

    public static int icon_sort_rooms_with_tags = 0x7f080928;

    public static int icon_update_room = 0x7f08092b;

    public static int ics_add_entry_arrow_down = 0x7f08092f;

    public static int ics_adv_add = 0x7f080930;

    public static int ics_adv_edit = 0x7f080931;

    public static int ics_adv_home = 0x7f080932;

    public static int ics_adv_speech = 0x7f080933;

    public static int ics_arrow_left = 0x7f080934;

    public static int ics_card_delete = 0x7f080936;

    public static int ics_card_selected = 0x7f080937;

    public static int ics_card_unselected = 0x7f080938;

    public static int ics_card_unselected_dark = 0x7f080939;

    public static int ics_home_adv_add_device = 0x7f08093a;

    public static int ics_home_adv_add_dp_data = 0x7f08093b;

    public static int ics_home_adv_arrow_down = 0x7f08093c;

    public static int ics_home_adv_arrow_down_new = 0x7f08093d;

    public static int ics_home_adv_arrow_up = 0x7f08093f;

    public static int ics_home_adv_arrow_up_new = 0x7f080940;

    public static int ics_home_adv_card_arrow_right = 0x7f080941;

    public static int ics_home_adv_device_invisible = 0x7f080942;

    public static int ics_home_adv_group_icon = 0x7f080944;

    public static int ics_home_adv_select = 0x7f080946;

    public static int ics_leave_room = 0x7f08094a;

    public static int ics_new_home_adv_add_device = 0x7f08094b;

    public static int ics_rooms_menu = 0x7f08094c;

    public static int ics_weather_cloudy = 0x7f08094d;

    public static int ics_weather_fog = 0x7f08094e;

    public static int ics_weather_rain = 0x7f08094f;

    public static int ics_weather_snow = 0x7f080950;

    public static int ics_weather_sunny = 0x7f080951;

    public static int iv_rooms_menu = 0x7f08098b;

    public static int light_home_ic_all_off = 0x7f0809c8;

    public static int light_home_ic_all_on = 0x7f0809c9;

    public static int mixhome_guide_bg = 0x7f080ba9;

    public static int mixhome_guide_button_bg = 0x7f080baa;

    public static int mixhome_guide_pop_triangle = 0x7f080bab;

    public static int mixhome_guide_star_icon = 0x7f080bac;

    public static int mixhome_guide_tip_line = 0x7f080bad;

    public static int mixhome_guide_top_tab_bg = 0x7f080bae;

    public static int popupwindow_itemmenu_card_bg = 0x7f080d46;

    public static int room_device_card_light_scene_bg = 0x7f080d89;

    public static int room_device_card_light_scene_switch_bg = 0x7f080d8a;

    public static int room_device_card_light_scene_switch_off_bg = 0x7f080d8b;

    public static int room_manager_popupview_bg = 0x7f080d8c;

    public static int room_tab_tag_menu_name_bg = 0x7f080d8d;

    public static int room_tab_tag_name_arrow = 0x7f080d8e;

    public static int room_tab_tag_name_bg = 0x7f080d8f;

    public static int select_icon_arrow_up = 0x7f080ec2;

    public static int shape_add_entry_scene_bg = 0x7f080ecb;

    public static int shape_icon_device_ble_offline = 0x7f080edb;

    public static int shape_icon_device_offline = 0x7f080edc;

    public static int shape_icon_device_switch_close = 0x7f080edd;

    public static int shape_icon_device_switch_open = 0x7f080ede;

    public static int thing_error_list_empty = 0x7f080fc9;

    public static int thing_home_adv_filter_bg = 0x7f080fd5;

    public static int thing_list_empty = 0x7f080fe6;

    public static int write_circle_bg = 0x7f08116d;

    private drawable() {}
  }

  public static final class font {
    public static int manrope = 0x7f090001;

    private font() {}
  }

  public static final class id {
    public static int action = 0x7f0a0043;

    public static int action_device_dashboard_edit = 0x7f0a0063;

    public static int action_fragment_dashboard_choose_device = 0x7f0a006a;

    public static int action_fragment_dashboard_choose_dpdata = 0x7f0a006b;

    public static int action_fragment_edit = 0x7f0a006c;

    public static int action_roomlist_home_to_devlist = 0x7f0a008e;

    public static int activator_devlist_navigation_xml = 0x7f0a00b5;

    public static int add = 0x7f0a00bf;

    public static int addHomeCard = 0x7f0a00c0;

    public static int ai_calories_content = 0x7f0a00de;

    public static int ai_calories_title = 0x7f0a00df;

    public static int ai_detect_button = 0x7f0a00f9;

    public static int aiv_name = 0x7f0a014d;

    public static int anchorBg_down = 0x7f0a018c;

    public static int anchorBg_top = 0x7f0a018d;

    public static int anchorX = 0x7f0a018e;

    public static int anchorY = 0x7f0a018f;

    public static int appBarLayout = 0x7f0a0199;

    public static int arr = 0x7f0a01b4;

    public static int arrow = 0x7f0a01b5;

    public static int arrowView = 0x7f0a01b6;

    public static int back_button = 0x7f0a01de;

    public static int background_weather = 0x7f0a01e1;

    public static int bleOfflineView = 0x7f0a0202;

    public static int bottom_space = 0x7f0a0212;

    public static int bt_know = 0x7f0a022a;

    public static int cancel = 0x7f0a032c;

    public static int cardview = 0x7f0a0341;

    public static int change_server_tip = 0x7f0a038f;

    public static int checkBox = 0x7f0a0397;

    public static int cl_data1 = 0x7f0a03b7;

    public static int cl_data2 = 0x7f0a03b8;

    public static int cl_device_activation_tip = 0x7f0a03ba;

    public static int cl_disturb_large_item = 0x7f0a03bd;

    public static int cl_disturb_medium_item = 0x7f0a03be;

    public static int cl_guide_text1 = 0x7f0a03c6;

    public static int cl_guide_text2 = 0x7f0a03c7;

    public static int cl_guide_text3 = 0x7f0a03c8;

    public static int cl_root = 0x7f0a03d4;

    public static int cl_space_1 = 0x7f0a03d8;

    public static int cl_space_2 = 0x7f0a03d9;

    public static int cl_space_3 = 0x7f0a03da;

    public static int cl_space_medium_item = 0x7f0a03db;

    public static int cl_time = 0x7f0a03e0;

    public static int cl_today_power = 0x7f0a03e2;

    public static int complete = 0x7f0a0424;

    public static int container = 0x7f0a0437;

    public static int container_card = 0x7f0a0439;

    public static int contentView = 0x7f0a0442;

    public static int content_root = 0x7f0a0443;

    public static int data1 = 0x7f0a0482;

    public static int data2 = 0x7f0a0483;

    public static int data3 = 0x7f0a0484;

    public static int devActivatorIcon = 0x7f0a04a2;

    public static int device = 0x7f0a04a4;

    public static int deviceItem = 0x7f0a04a6;

    public static int deviceName = 0x7f0a04a7;

    public static int deviceName1 = 0x7f0a04a8;

    public static int deviceName2 = 0x7f0a04a9;

    public static int device_dashboard_navigation_xml = 0x7f0a04b1;

    public static int device_manager = 0x7f0a04c2;

    public static int devname = 0x7f0a04d1;

    public static int dividerView = 0x7f0a04f6;

    public static int dividerViewHide = 0x7f0a04f7;

    public static int dividerViewOffline = 0x7f0a04f8;

    public static int dividerViewfirst = 0x7f0a04f9;

    public static int diyhome_config = 0x7f0a04fe;

    public static int diyhome_config_set_default = 0x7f0a04ff;

    public static int diyhome_config_set_personal = 0x7f0a0500;

    public static int diyhome_config_tip = 0x7f0a0501;

    public static int edit = 0x7f0a0546;

    public static int edit_home = 0x7f0a054a;

    public static int edit_mode_ignore_this = 0x7f0a054b;

    public static int empty = 0x7f0a0569;

    public static int empty_icon = 0x7f0a056d;

    public static int energy_icon = 0x7f0a057d;

    public static int enery_char_view = 0x7f0a057f;

    public static int errtext = 0x7f0a0593;

    public static int errview = 0x7f0a0594;

    public static int fieldName1 = 0x7f0a0614;

    public static int fieldName2 = 0x7f0a0615;

    public static int fieldName3 = 0x7f0a0616;

    public static int filter = 0x7f0a061f;

    public static int filter_container = 0x7f0a0621;

    public static int flCheck = 0x7f0a0638;

    public static int flStatus = 0x7f0a063e;

    public static int fragment_dashboard_choose_device = 0x7f0a06a6;

    public static int fragment_dashboard_choose_device_dpdata = 0x7f0a06a7;

    public static int fragment_device_dashboard_home = 0x7f0a06a8;

    public static int fragment_device_dashboard_management = 0x7f0a06a9;

    public static int fragment_devicelist_home = 0x7f0a06ab;

    public static int fragment_devicelist_management = 0x7f0a06ac;

    public static int fragment_room_devlist = 0x7f0a06b1;

    public static int fragment_roomlist_home = 0x7f0a06b4;

    public static int func_indicator = 0x7f0a06cb;

    public static int func_pager = 0x7f0a06cc;

    public static int functions = 0x7f0a06cd;

    public static int group = 0x7f0a06f0;

    public static int groupIcon = 0x7f0a06f2;

    public static int group_hide_state = 0x7f0a06fd;

    public static int group_space = 0x7f0a0700;

    public static int guide = 0x7f0a0703;

    public static int guide1 = 0x7f0a0704;

    public static int guide2 = 0x7f0a0705;

    public static int guide_1 = 0x7f0a0708;

    public static int guide_2 = 0x7f0a0709;

    public static int guide_a = 0x7f0a0710;

    public static int guide_b = 0x7f0a0713;

    public static int guide_c = 0x7f0a0715;

    public static int guide_complete = 0x7f0a0717;

    public static int guide_d = 0x7f0a071a;

    public static int guide_desc = 0x7f0a071b;

    public static int guide_line_icon = 0x7f0a0723;

    public static int guide_line_icon2 = 0x7f0a0724;

    public static int guide_line_icon3 = 0x7f0a0725;

    public static int guide_next = 0x7f0a0727;

    public static int guide_text_star = 0x7f0a0728;

    public static int guide_text_star2 = 0x7f0a0729;

    public static int guide_text_star3 = 0x7f0a072a;

    public static int guide_title = 0x7f0a072c;

    public static int hb = 0x7f0a075b;

    public static int header = 0x7f0a075d;

    public static int hint = 0x7f0a0764;

    public static int home_add = 0x7f0a0768;

    public static int home_name = 0x7f0a076a;

    public static int ic_ai_remind_more = 0x7f0a0784;

    public static int icon = 0x7f0a0786;

    public static int icon1 = 0x7f0a0787;

    public static int icon2 = 0x7f0a0788;

    public static int iconView = 0x7f0a078f;

    public static int iconView1 = 0x7f0a0790;

    public static int iconView2 = 0x7f0a0791;

    public static int icon_offline = 0x7f0a079a;

    public static int iconmore = 0x7f0a079d;

    public static int imvEmpty = 0x7f0a0802;

    public static int imvFilterCount = 0x7f0a0803;

    public static int imvIcon = 0x7f0a0804;

    public static int imvIsHide = 0x7f0a0805;

    public static int imv_close = 0x7f0a0809;

    public static int imv_close_tip = 0x7f0a080a;

    public static int indicator = 0x7f0a0815;

    public static int ipcContent = 0x7f0a0831;

    public static int ivDevice = 0x7f0a0869;

    public static int ivIcon = 0x7f0a0876;

    public static int iv_ai_remind = 0x7f0a08b6;

    public static int iv_arrow = 0x7f0a08be;

    public static int iv_arrow_down = 0x7f0a08c1;

    public static int iv_config_set_default = 0x7f0a0918;

    public static int iv_config_set_personal = 0x7f0a0919;

    public static int iv_detect = 0x7f0a091d;

    public static int iv_device = 0x7f0a0921;

    public static int iv_icon = 0x7f0a0961;

    public static int iv_icon1 = 0x7f0a0962;

    public static int iv_icon2 = 0x7f0a0963;

    public static int iv_icon3 = 0x7f0a0964;

    public static int iv_load = 0x7f0a0994;

    public static int iv_pop_view_triangle = 0x7f0a09fa;

    public static int iv_pop_view_triangle2 = 0x7f0a09fb;

    public static int iv_pop_view_triangle3 = 0x7f0a09fc;

    public static int iv_pull = 0x7f0a0a05;

    public static int iv_remove = 0x7f0a0a16;

    public static int iv_right_icon = 0x7f0a0a1f;

    public static int iv_touch = 0x7f0a0a82;

    public static int last_icon_url = 0x7f0a0aaa;

    public static int layOut = 0x7f0a0aaf;

    public static int layoutAction = 0x7f0a0ab3;

    public static int layoutLoading = 0x7f0a0ab6;

    public static int layout_ai_remind = 0x7f0a0abc;

    public static int layout_content = 0x7f0a0ac5;

    public static int layout_disturb = 0x7f0a0ac7;

    public static int layout_empty = 0x7f0a0ac9;

    public static int layout_enery = 0x7f0a0aca;

    public static int layout_filter = 0x7f0a0acc;

    public static int layout_function = 0x7f0a0acd;

    public static int layout_manager = 0x7f0a0ad3;

    public static int layout_menu = 0x7f0a0ad5;

    public static int layout_offline = 0x7f0a0adc;

    public static int layout_other = 0x7f0a0add;

    public static int layout_space = 0x7f0a0aec;

    public static int layout_title = 0x7f0a0af3;

    public static int layout_topbar = 0x7f0a0af5;

    public static int layoutcontent = 0x7f0a0afa;

    public static int layoutguide = 0x7f0a0afb;

    public static int listview = 0x7f0a0b34;

    public static int llDpValue = 0x7f0a0b3a;

    public static int ll_all_room = 0x7f0a0b51;

    public static int ll_config_set_default = 0x7f0a0b73;

    public static int ll_config_set_personal = 0x7f0a0b74;

    public static int ll_data = 0x7f0a0b7f;

    public static int ll_dp_dashboard_medium = 0x7f0a0b8a;

    public static int ll_echarts = 0x7f0a0b8b;

    public static int ll_end_time = 0x7f0a0b92;

    public static int ll_energy_name = 0x7f0a0b93;

    public static int ll_indicator = 0x7f0a0ba8;

    public static int ll_text1 = 0x7f0a0c22;

    public static int ll_text2 = 0x7f0a0c23;

    public static int ll_text3 = 0x7f0a0c24;

    public static int ll_time = 0x7f0a0c25;

    public static int ll_title = 0x7f0a0c2a;

    public static int ll_value1 = 0x7f0a0c3b;

    public static int ll_value2 = 0x7f0a0c3c;

    public static int ll_value3 = 0x7f0a0c3d;

    public static int load_more_container = 0x7f0a0c4c;

    public static int loadingview = 0x7f0a0c60;

    public static int lottie = 0x7f0a0c76;

    public static int mRoomTagLayout = 0x7f0a0ca4;

    public static int mRvc = 0x7f0a0ca7;

    public static int mTvcontent = 0x7f0a0cac;

    public static int menus = 0x7f0a0cf5;

    public static int menus2 = 0x7f0a0cf6;

    public static int menusTag = 0x7f0a0cf7;

    public static int menus_bg = 0x7f0a0cf8;

    public static int merge_more_viewpager = 0x7f0a0cf9;

    public static int mvp_pager2 = 0x7f0a0de9;

    public static int name = 0x7f0a0dea;

    public static int nav_host_device_dashboard_fragment = 0x7f0a0def;

    public static int nav_host_devlist_fragment = 0x7f0a0df0;

    public static int nav_host_roomlist_fragment = 0x7f0a0df4;

    public static int network_tip = 0x7f0a0e16;

    public static int noResultTip = 0x7f0a0e24;

    public static int normal_layout = 0x7f0a0e2d;

    public static int offlineTextView = 0x7f0a0e4a;

    public static int offlineView = 0x7f0a0e4b;

    public static int other_icon = 0x7f0a0e6d;

    public static int pager = 0x7f0a0e7c;

    public static int pagerContainer = 0x7f0a0e7d;

    public static int pager_layout = 0x7f0a0e7f;

    public static int parent_layout = 0x7f0a0eae;

    public static int prefixView = 0x7f0a0f16;

    public static int progress = 0x7f0a0f31;

    public static int progress_dialog_bar = 0x7f0a0f35;

    public static int progress_dialog_message = 0x7f0a0f36;

    public static int rcv = 0x7f0a0f7c;

    public static int recommendView = 0x7f0a0f91;

    public static int recyclerView = 0x7f0a0f99;

    public static int recycler_view = 0x7f0a0faf;

    public static int refresher = 0x7f0a0fb6;

    public static int remove = 0x7f0a0fc2;

    public static int reset = 0x7f0a0fc5;

    public static int retryEditStyle = 0x7f0a0fce;

    public static int rightview = 0x7f0a0fea;

    public static int rlEmptyView = 0x7f0a0ff2;

    public static int rl_tab = 0x7f0a1090;

    public static int rl_tab1 = 0x7f0a1091;

    public static int rl_touch = 0x7f0a109b;

    public static int room = 0x7f0a10b8;

    public static int roomName = 0x7f0a10b9;

    public static int roomlistview = 0x7f0a10c2;

    public static int rootLayout = 0x7f0a10c4;

    public static int root_view = 0x7f0a10c9;

    public static int rv_ai_remind = 0x7f0a10eb;

    public static int sb_subtitle = 0x7f0a1193;

    public static int scene = 0x7f0a11a1;

    public static int sceneIconView = 0x7f0a11a3;

    public static int scene_bg = 0x7f0a11a4;

    public static int scenetitleView = 0x7f0a11b0;

    public static int scrollviewpager = 0x7f0a11c4;

    public static int secondGuide = 0x7f0a11ff;

    public static int second_text = 0x7f0a1200;

    public static int select_root = 0x7f0a1218;

    public static int shell_item_card = 0x7f0a122d;

    public static int shell_item_changestyle = 0x7f0a122e;

    public static int shell_item_cover = 0x7f0a122f;

    public static int shell_item_delete = 0x7f0a1230;

    public static int shell_item_enlarge = 0x7f0a1231;

    public static int shell_item_reduce = 0x7f0a1232;

    public static int shell_room_item_card = 0x7f0a1233;

    public static int space = 0x7f0a125f;

    public static int staggered_item_delete = 0x7f0a1284;

    public static int staggered_item_enlarge = 0x7f0a1285;

    public static int staggered_item_reduce = 0x7f0a1286;

    public static int status = 0x7f0a129c;

    public static int statusView = 0x7f0a129d;

    public static int suffixView = 0x7f0a12ce;

    public static int swipe_refresh_header = 0x7f0a12dc;

    public static int swipe_target = 0x7f0a12de;

    public static int switchButton = 0x7f0a12df;

    public static int switchCompat = 0x7f0a12e0;

    public static int tab_device = 0x7f0a12ef;

    public static int tab_normal = 0x7f0a12f5;

    public static int tab_scene = 0x7f0a12f9;

    public static int tab_tip_first = 0x7f0a12fa;

    public static int tabs = 0x7f0a1301;

    public static int tabs_container = 0x7f0a1302;

    public static int temp = 0x7f0a131c;

    public static int text = 0x7f0a1320;

    public static int tip = 0x7f0a1383;

    public static int title = 0x7f0a1385;

    public static int titleView = 0x7f0a1387;

    public static int toolbar = 0x7f0a1398;

    public static int toolbarLayout = 0x7f0a1399;

    public static int toolbar_top_view = 0x7f0a13a9;

    public static int top_space = 0x7f0a13b1;

    public static int topbar = 0x7f0a13b3;

    public static int tourist_tip = 0x7f0a13b9;

    public static int tv = 0x7f0a13c7;

    public static int tvAddHome = 0x7f0a13cb;

    public static int tvAlert = 0x7f0a13d0;

    public static int tvBleOffline = 0x7f0a13d5;

    public static int tvClose = 0x7f0a13d9;

    public static int tvDelete = 0x7f0a13e3;

    public static int tvDes = 0x7f0a13e4;

    public static int tvDevName = 0x7f0a13e6;

    public static int tvDeviceSize = 0x7f0a13eb;

    public static int tvDisplay = 0x7f0a13f0;

    public static int tvDpName = 0x7f0a13f1;

    public static int tvDpValue = 0x7f0a13f2;

    public static int tvDpValueUnit = 0x7f0a13f3;

    public static int tvEdit = 0x7f0a13f4;

    public static int tvFilter = 0x7f0a13fa;

    public static int tvHideDev = 0x7f0a1408;

    public static int tvManage = 0x7f0a1416;

    public static int tvMoveTop = 0x7f0a141b;

    public static int tvName = 0x7f0a141c;

    public static int tvNoRooms = 0x7f0a141d;

    public static int tvNoTip = 0x7f0a1420;

    public static int tvRefresh = 0x7f0a1432;

    public static int tvRemoveDevices = 0x7f0a1434;

    public static int tvSave = 0x7f0a1442;

    public static int tvTagTitle = 0x7f0a1459;

    public static int tvTip = 0x7f0a145d;

    public static int tvTxt = 0x7f0a1463;

    public static int tvUpdateRoom = 0x7f0a1465;

    public static int tv_add = 0x7f0a147f;

    public static int tv_add_device = 0x7f0a1485;

    public static int tv_ai_remind_empty = 0x7f0a14a1;

    public static int tv_ai_remind_name = 0x7f0a14a2;

    public static int tv_content = 0x7f0a1525;

    public static int tv_desc = 0x7f0a154a;

    public static int tv_detect = 0x7f0a154e;

    public static int tv_devName = 0x7f0a1550;

    public static int tv_device_counts = 0x7f0a155c;

    public static int tv_devname = 0x7f0a157c;

    public static int tv_display = 0x7f0a1588;

    public static int tv_empty = 0x7f0a15a1;

    public static int tv_end_time = 0x7f0a15ab;

    public static int tv_energy_name = 0x7f0a15ae;

    public static int tv_limit_tip = 0x7f0a1647;

    public static int tv_loop_day = 0x7f0a166b;

    public static int tv_map_data1 = 0x7f0a1672;

    public static int tv_map_data2 = 0x7f0a1673;

    public static int tv_name = 0x7f0a16a8;

    public static int tv_name1 = 0x7f0a16a9;

    public static int tv_name2 = 0x7f0a16aa;

    public static int tv_name3 = 0x7f0a16ab;

    public static int tv_next = 0x7f0a16b3;

    public static int tv_next_day = 0x7f0a16b4;

    public static int tv_no_devices = 0x7f0a16b9;

    public static int tv_normal_tab = 0x7f0a16cd;

    public static int tv_normal_tip = 0x7f0a16ce;

    public static int tv_offline = 0x7f0a16df;

    public static int tv_option = 0x7f0a16f1;

    public static int tv_other_des = 0x7f0a16f5;

    public static int tv_other_desc = 0x7f0a16f6;

    public static int tv_other_name = 0x7f0a16f7;

    public static int tv_retry_device = 0x7f0a176b;

    public static int tv_room_tab_tip = 0x7f0a177e;

    public static int tv_start_time = 0x7f0a17ee;

    public static int tv_text1 = 0x7f0a1820;

    public static int tv_text2 = 0x7f0a1821;

    public static int tv_text3 = 0x7f0a1822;

    public static int tv_time_flag1 = 0x7f0a1829;

    public static int tv_time_flag2 = 0x7f0a182a;

    public static int tv_tip_content = 0x7f0a1834;

    public static int tv_tip_title = 0x7f0a1839;

    public static int tv_tips = 0x7f0a183b;

    public static int tv_title = 0x7f0a183d;

    public static int tv_to = 0x7f0a1854;

    public static int tv_today_day = 0x7f0a1856;

    public static int tv_today_power = 0x7f0a1857;

    public static int tv_today_power_unit = 0x7f0a1858;

    public static int tv_today_power_unit2 = 0x7f0a1859;

    public static int tv_unit = 0x7f0a1865;

    public static int tv_unit1 = 0x7f0a1866;

    public static int tv_unit2 = 0x7f0a1867;

    public static int tv_unit3 = 0x7f0a1868;

    public static int tv_value = 0x7f0a1879;

    public static int tv_value1 = 0x7f0a187a;

    public static int tv_value2 = 0x7f0a187b;

    public static int tv_value3 = 0x7f0a187c;

    public static int tvfilter = 0x7f0a189c;

    public static int view1 = 0x7f0a18f9;

    public static int viewPager = 0x7f0a18fe;

    public static int view_bottom_offset = 0x7f0a190a;

    public static int view_left_offset = 0x7f0a1931;

    public static int view_right_offset = 0x7f0a1943;

    public static int view_top_offset = 0x7f0a1950;

    public static int viewmore = 0x7f0a1961;

    private id() {}
  }

  public static final class layout {
    public static int activity_device_dashboard = 0x7f0d0087;

    public static int activity_home_adv_add_entry = 0x7f0d009d;

    public static int activity_home_adv_edit = 0x7f0d009e;

    public static int activity_home_devlist = 0x7f0d009f;

    public static int activity_home_roomlist = 0x7f0d00a1;

    public static int activity_scene_management = 0x7f0d00cc;

    public static int dev_room_nav_dialog = 0x7f0d02fa;

    public static int device_dashboard_choose_dev_dp_item = 0x7f0d0302;

    public static int device_dashboard_choose_dev_item = 0x7f0d0303;

    public static int device_dashboard_list_home_edit_item = 0x7f0d0304;

    public static int device_dashboard_list_home_footer = 0x7f0d0305;

    public static int device_dashboard_list_home_item = 0x7f0d0306;

    public static int device_list_management_item = 0x7f0d0312;

    public static int device_list_ui_item = 0x7f0d0316;

    public static int dialog_device_dp_data_edit = 0x7f0d032c;

    public static int diyhome_config_setmenu = 0x7f0d0344;

    public static int fragment_dashboard_choose_device = 0x7f0d03ae;

    public static int fragment_dashboard_choose_device_dpdata = 0x7f0d03af;

    public static int fragment_device_dashboard_home = 0x7f0d03b2;

    public static int fragment_device_dashboard_management = 0x7f0d03b3;

    public static int fragment_devlist_home = 0x7f0d03b5;

    public static int fragment_devlist_management = 0x7f0d03b6;

    public static int fragment_hoem_adv_toolbar_selection = 0x7f0d03ba;

    public static int fragment_home_adv = 0x7f0d03bb;

    public static int fragment_home_adv_devices_in_rooms = 0x7f0d03bc;

    public static int fragment_home_adv_edit = 0x7f0d03bd;

    public static int fragment_mix_home = 0x7f0d03c2;

    public static int fragment_mix_home_adv = 0x7f0d03c3;

    public static int fragment_mix_home_room = 0x7f0d03c4;

    public static int fragment_mix_home_room_tag = 0x7f0d03c5;

    public static int fragment_room_devices_toolbar_selection = 0x7f0d03ce;

    public static int fragment_room_devlist = 0x7f0d03cf;

    public static int fragment_room_devlist_managment = 0x7f0d03d0;

    public static int fragment_roomlist_home = 0x7f0d03d3;

    public static int fragment_scene_management = 0x7f0d03da;

    public static int home_adv_card_activation = 0x7f0d03fd;

    public static int home_adv_card_advertise = 0x7f0d03fe;

    public static int home_adv_card_ai_third_buds_l = 0x7f0d03ff;

    public static int home_adv_card_ai_third_buds_m = 0x7f0d0400;

    public static int home_adv_card_buds_item = 0x7f0d0401;

    public static int home_adv_card_buds_pager = 0x7f0d0402;

    public static int home_adv_card_calories = 0x7f0d0403;

    public static int home_adv_card_calories_large = 0x7f0d0404;

    public static int home_adv_card_dev_dashboard_dp = 0x7f0d0405;

    public static int home_adv_card_dev_large_function_page = 0x7f0d0406;

    public static int home_adv_card_dev_medium_dashboard_dp = 0x7f0d0407;

    public static int home_adv_card_device_large_delegate = 0x7f0d0408;

    public static int home_adv_card_device_large_delegate_room = 0x7f0d0409;

    public static int home_adv_card_device_medium = 0x7f0d040b;

    public static int home_adv_card_device_medium_delegate = 0x7f0d040c;

    public static int home_adv_card_device_room_delegate = 0x7f0d040d;

    public static int home_adv_card_device_room_large = 0x7f0d040e;

    public static int home_adv_card_device_super_delegate = 0x7f0d040f;

    public static int home_adv_card_disturb_large_item = 0x7f0d0410;

    public static int home_adv_card_disturb_large_single_item = 0x7f0d0411;

    public static int home_adv_card_disturb_medium_item = 0x7f0d0412;

    public static int home_adv_card_dp_dashboard_item = 0x7f0d0413;

    public static int home_adv_card_dp_dashboard_large = 0x7f0d0414;

    public static int home_adv_card_dp_dashboard_medium = 0x7f0d0415;

    public static int home_adv_card_empty_space = 0x7f0d0416;

    public static int home_adv_card_footer = 0x7f0d0417;

    public static int home_adv_card_gha_tip = 0x7f0d0418;

    public static int home_adv_card_head = 0x7f0d0419;

    public static int home_adv_card_largedev_function_dp_item = 0x7f0d041a;

    public static int home_adv_card_largedev_sensor_dp_item = 0x7f0d041b;

    public static int home_adv_card_message = 0x7f0d041c;

    public static int home_adv_card_miniprogram_ai_remind_large = 0x7f0d041d;

    public static int home_adv_card_miniprogram_large = 0x7f0d041e;

    public static int home_adv_card_miniprogram_medium = 0x7f0d041f;

    public static int home_adv_card_no_disturb_large = 0x7f0d0420;

    public static int home_adv_card_no_disturb_medium = 0x7f0d0421;

    public static int home_adv_card_normal_small = 0x7f0d0422;

    public static int home_adv_card_pid_advertise = 0x7f0d0423;

    public static int home_adv_card_room_device = 0x7f0d0424;

    public static int home_adv_card_room_device_medium = 0x7f0d0425;

    public static int home_adv_card_room_devices = 0x7f0d0426;

    public static int home_adv_card_room_large = 0x7f0d0427;

    public static int home_adv_card_room_lightscene = 0x7f0d0428;

    public static int home_adv_card_room_lightswitch = 0x7f0d0429;

    public static int home_adv_card_room_lightswitch_off = 0x7f0d042a;

    public static int home_adv_card_room_scene = 0x7f0d042b;

    public static int home_adv_card_scene_small = 0x7f0d042c;

    public static int home_adv_card_scene_small_with_subtitle = 0x7f0d042d;

    public static int home_adv_card_space_medium_item = 0x7f0d042e;

    public static int home_adv_card_weather_large = 0x7f0d042f;

    public static int home_adv_card_weather_medium = 0x7f0d0430;

    public static int home_adv_common_loading = 0x7f0d0431;

    public static int home_adv_common_placeholder = 0x7f0d0432;

    public static int home_adv_edit_container_item = 0x7f0d0433;

    public static int home_adv_edit_pad_container_item = 0x7f0d0434;

    public static int home_adv_empty = 0x7f0d0435;

    public static int home_adv_error = 0x7f0d0436;

    public static int home_adv_popover = 0x7f0d0437;

    public static int home_adv_popover_item = 0x7f0d0438;

    public static int home_adv_recycler_item_add_device = 0x7f0d043a;

    public static int home_adv_recycler_item_add_entry_empty = 0x7f0d043b;

    public static int home_adv_recycler_item_add_entry_error = 0x7f0d043c;

    public static int home_adv_recycler_item_add_normal = 0x7f0d043d;

    public static int home_adv_recycler_item_add_scene = 0x7f0d043e;

    public static int home_diy_card_changestyle_view = 0x7f0d0444;

    public static int item_mix_home_room_layout = 0x7f0d04b4;

    public static int layout_diyhome_guide_dialog = 0x7f0d04ef;

    public static int layout_diyhome_guide_dialog_page1 = 0x7f0d04f0;

    public static int layout_diyhome_guide_dialog_page2 = 0x7f0d04f1;

    public static int layout_diyhome_guide_dialog_view1 = 0x7f0d04f2;

    public static int layout_diyhome_guide_dialog_view2 = 0x7f0d04f3;

    public static int layout_diyhome_guide_dialog_view3 = 0x7f0d04f4;

    public static int layout_diyhome_guide_dialog_view4 = 0x7f0d04f5;

    public static int layout_diyhome_guide_dialog_view5 = 0x7f0d04f6;

    public static int layout_diyhome_guide_to_add = 0x7f0d04f7;

    public static int layout_diyhome_guide_to_complete = 0x7f0d04f8;

    public static int layout_diyhome_guide_to_edit_up = 0x7f0d04f9;

    public static int layout_dpc_refresh_header_layout = 0x7f0d04fb;

    public static int layout_menu_common_popover_item = 0x7f0d050e;

    public static int layout_menu_muli_popover_item = 0x7f0d050f;

    public static int layout_mixhome_room_tab_guide_dialog = 0x7f0d0512;

    public static int layout_popupwindow_itemmenu = 0x7f0d051e;

    public static int layout_popview_room_managment_room_item = 0x7f0d051f;

    public static int layout_popview_room_managment_tag_item = 0x7f0d0520;

    public static int layout_room_managment_menu = 0x7f0d0522;

    public static int mini_program_ai_remind_item = 0x7f0d0605;

    public static int recycler_item_room_devices_space = 0x7f0d075b;

    public static int recycler_item_room_devices_special_hint = 0x7f0d075c;

    public static int recycler_item_room_ipc_card = 0x7f0d075d;

    public static int recycler_item_room_setting = 0x7f0d075e;

    public static int recycler_item_scene_management = 0x7f0d075f;

    public static int recycler_item_scene_management_add = 0x7f0d0760;

    public static int recycler_room_devices_empty = 0x7f0d0763;

    public static int recycler_room_devices_hint = 0x7f0d0764;

    public static int recycler_room_devices_loading = 0x7f0d0765;

    public static int room_card_scene_small = 0x7f0d076d;

    public static int roomlist_with_tags_ui_item = 0x7f0d077d;

    public static int view_load_more = 0x7f0d098e;

    public static int view_load_more_viewpager = 0x7f0d0990;

    private layout() {}
  }

  public static final class navigation {
    public static int wholehouse_device_dashboard_navigation = 0x7f100008;

    public static int wholehouse_devlist_navigation = 0x7f100009;

    public static int wholehouse_roomlist_navigation = 0x7f10000a;

    private navigation() {}
  }

  public static final class string {
    public static int Help = 0x7f13001c;

    public static int action_cancel = 0x7f13007d;

    public static int action_done = 0x7f130080;

    public static int add = 0x7f1300c8;

    public static int aiAssistant_deep_floor = 0x7f130108;

    public static int ai_calories_content = 0x7f130182;

    public static int ai_calories_detect = 0x7f130183;

    public static int ai_calories_title = 0x7f130184;

    public static int ai_todos_count = 0x7f1301a8;

    public static int ai_todos_empty = 0x7f1301a9;

    public static int alert_ok = 0x7f1301ae;

    public static int anonymous_completion_notice = 0x7f1301df;

    public static int anonymous_completion_notice_action = 0x7f1301e0;

    public static int app_home_guide_entry_msg = 0x7f130204;

    public static int app_home_guide_entry_no_tip_anymore = 0x7f130205;

    public static int app_old_home_guide_entry_msg = 0x7f130208;

    public static int auto_test_home_device_name = 0x7f1302cb;

    public static int auto_test_smart_add = 0x7f130373;

    public static int batch_devices_or_single_nongateway_device_delete_alert_content = 0x7f1303a0;

    public static int ble_system_unbind_alert_confirm_title = 0x7f1303b4;

    public static int ble_system_unbind_alert_message = 0x7f1303b5;

    public static int ble_system_unbind_alert_new_message = 0x7f1303b6;

    public static int ble_system_unbind_alert_title = 0x7f1303b7;

    public static int cancel_tip = 0x7f130444;

    public static int confirm_delete = 0x7f13056c;

    public static int confirm_dissolve = 0x7f130572;

    public static int delete_continue = 0x7f1305b4;

    public static int device_blew_remove_fail = 0x7f1305ca;

    public static int device_group_confirm_remove = 0x7f1305d6;

    public static int device_group_confirm_removeDetail = 0x7f1305d7;

    public static int device_has_unbinded = 0x7f1305da;

    public static int device_off = 0x7f1305f5;

    public static int device_on = 0x7f1305f6;

    public static int device_on_off = 0x7f1305f7;

    public static int devicelist_ble_offline_remind = 0x7f130611;

    public static int devicelist_list_popupmenu_remove_device_lable = 0x7f130612;

    public static int devicelist_management_hide_device_in_list_text = 0x7f130614;

    public static int devicelist_management_move_top_text = 0x7f130615;

    public static int devicelist_management_show_device_in_list_text = 0x7f130617;

    public static int devicelist_offline_remind = 0x7f130623;

    public static int diyHomeMode = 0x7f130636;

    public static int diyHome_empty_page_style = 0x7f130638;

    public static int diyhome_adv_card_ai_buds_desc = 0x7f13063a;

    public static int diyhome_adv_card_ai_buds_face_to_face = 0x7f13063b;

    public static int diyhome_adv_card_ai_buds_living_record = 0x7f13063c;

    public static int diyhome_adv_card_ai_buds_realtime_record = 0x7f13063d;

    public static int diyhome_adv_card_ai_buds_title = 0x7f13063e;

    public static int diyhome_adv_card_ai_buds_transcription = 0x7f13063f;

    public static int diyhome_adv_card_bind_ai_third_buds = 0x7f130640;

    public static int diyhome_adv_card_default_change_diyhome_config_tip = 0x7f130641;

    public static int diyhome_adv_card_energy_last_week_title = 0x7f130642;

    public static int diyhome_adv_card_energy_sub_title = 0x7f130643;

    public static int diyhome_adv_card_energy_title = 0x7f130644;

    public static int diyhome_adv_card_limit_tips = 0x7f130645;

    public static int diyhome_adv_card_limit_toast = 0x7f130646;

    public static int diyhome_adv_card_setting_default = 0x7f130647;

    public static int diyhome_adv_card_setting_personal = 0x7f130648;

    public static int diyhome_adv_card_setting_tip = 0x7f130649;

    public static int diyhome_adv_card_setting_toast_tip = 0x7f13064a;

    public static int diyhome_adv_card_soft_space_hum = 0x7f13064b;

    public static int diyhome_adv_card_soft_space_temp = 0x7f13064c;

    public static int diyhome_adv_card_soft_space_title = 0x7f13064d;

    public static int diyhome_adv_common_guide_msg = 0x7f13064e;

    public static int diyhome_adv_common_guide_title = 0x7f13064f;

    public static int diyhome_adv_device_guide_msg = 0x7f130650;

    public static int diyhome_adv_device_guide_title = 0x7f130651;

    public static int diyhome_adv_guide_button = 0x7f130652;

    public static int diyhome_adv_room_guide_mock = 0x7f130653;

    public static int diyhome_adv_room_guide_msg = 0x7f130654;

    public static int diyhome_adv_room_guide_title = 0x7f130655;

    public static int diyhome_device_dashboard_add_itemdata = 0x7f130657;

    public static int diyhome_device_dashboard_choose_device_title = 0x7f130658;

    public static int diyhome_device_dashboard_choose_dp_empty_tip = 0x7f130659;

    public static int diyhome_device_dashboard_choose_dp_tip = 0x7f13065a;

    public static int diyhome_device_dashboard_choose_dp_title = 0x7f13065b;

    public static int diyhome_device_dashboard_delete_tips = 0x7f13065c;

    public static int diyhome_device_dashboard_desc = 0x7f13065d;

    public static int diyhome_device_dashboard_edit_dev_name_title = 0x7f13065e;

    public static int diyhome_device_dashboard_edit_name_dialog_title = 0x7f13065f;

    public static int diyhome_device_dashboard_edit_name_no_empty = 0x7f130660;

    public static int diyhome_device_dashboard_edit_name_placeHolder = 0x7f130661;

    public static int diyhome_device_dashboard_edit_name_title = 0x7f130662;

    public static int diyhome_device_dashboard_empty_list_tip = 0x7f130663;

    public static int diyhome_device_dashboard_item_invaild = 0x7f130664;

    public static int diyhome_device_dashboard_list_home_title = 0x7f130665;

    public static int diyhome_device_dashboard_number_limit = 0x7f130666;

    public static int diyhome_empty_page_hint = 0x7f130667;

    public static int diyhome_enlarge_card = 0x7f130668;

    public static int diyhome_large_card_ble_device_disconnect = 0x7f13066e;

    public static int diyhome_large_card_dev_offline_remind = 0x7f13066f;

    public static int diyhome_large_card_dev_upgrading = 0x7f130670;

    public static int diyhome_large_card_local_device_disconnect = 0x7f130671;

    public static int diyhome_resize_card_error = 0x7f130672;

    public static int diyhome_resize_card_retry = 0x7f130673;

    public static int diyhome_shrink_card = 0x7f130674;

    public static int done = 0x7f130675;

    public static int edit = 0x7f1306e3;

    public static int family_name = 0x7f130787;

    public static int family_name_not_empty = 0x7f130788;

    public static int fm_whether_to_save_the_order_change = 0x7f1307fd;

    public static int goto_service = 0x7f13084c;

    public static int homadv_exit_edit = 0x7f1308cc;

    public static int homadv_network_error_dialog_tip = 0x7f1308cd;

    public static int homadv_network_unavailable_dialog_tip = 0x7f1308ce;

    public static int homadv_ok = 0x7f1308cf;

    public static int homadv_roomtag_name_title = 0x7f1308d0;

    public static int homadv_roomtag_remove = 0x7f1308d1;

    public static int home_add_device = 0x7f1308d3;

    public static int home_adv_add_card = 0x7f1308d5;

    public static int home_adv_add_card_title = 0x7f1308d6;

    public static int home_adv_add_device = 0x7f1308d7;

    public static int home_adv_add_room = 0x7f1308da;

    public static int home_adv_add_room_name_not_empty = 0x7f1308db;

    public static int home_adv_add_roomtag_input = 0x7f1308dc;

    public static int home_adv_add_roomtag_name_not_empty = 0x7f1308dd;

    public static int home_adv_all_device_menu_manage = 0x7f1308de;

    public static int home_adv_all_filter_name = 0x7f1308df;

    public static int home_adv_card_add = 0x7f1308e0;

    public static int home_adv_card_data_incomplete_refresh = 0x7f1308e1;

    public static int home_adv_card_data_incomplete_tips = 0x7f1308e2;

    public static int home_adv_card_delete = 0x7f1308e3;

    public static int home_adv_card_empty = 0x7f1308e4;

    public static int home_adv_card_filter_empty = 0x7f1308e6;

    public static int home_adv_card_filter_reset = 0x7f1308e7;

    public static int home_adv_card_filter_result = 0x7f1308e8;

    public static int home_adv_card_filter_result_empty = 0x7f1308e9;

    public static int home_adv_card_invaild_tips = 0x7f1308ea;

    public static int home_adv_close_device_hint = 0x7f1308eb;

    public static int home_adv_close_scene_hint = 0x7f1308ec;

    public static int home_adv_common_card = 0x7f1308ed;

    public static int home_adv_common_tab = 0x7f1308ee;

    public static int home_adv_device_card = 0x7f1308f0;

    public static int home_adv_device_card_to_home_action_succ = 0x7f1308f1;

    public static int home_adv_device_hide_in_list_action_succ = 0x7f1308f2;

    public static int home_adv_device_list_entry = 0x7f1308f3;

    public static int home_adv_device_local_hint = 0x7f1308f4;

    public static int home_adv_device_share_hint = 0x7f1308f5;

    public static int home_adv_device_show_in_list_action_succ = 0x7f1308f6;

    public static int home_adv_edit_home = 0x7f1308f7;

    public static int home_adv_edit_scene = 0x7f1308f8;

    public static int home_adv_filter_device_name = 0x7f1308fc;

    public static int home_adv_guide_page_1_desc = 0x7f130900;

    public static int home_adv_guide_page_1_device_a_name = 0x7f130901;

    public static int home_adv_guide_page_1_device_b_name = 0x7f130902;

    public static int home_adv_guide_page_1_device_room = 0x7f130903;

    public static int home_adv_guide_page_1_go_home = 0x7f130904;

    public static int home_adv_guide_page_1_out_home = 0x7f130905;

    public static int home_adv_guide_page_1_weather_first_line = 0x7f130906;

    public static int home_adv_guide_page_1_weather_second_line = 0x7f130907;

    public static int home_adv_guide_page_2_desc = 0x7f130908;

    public static int home_adv_guide_page_3_desc = 0x7f130909;

    public static int home_adv_guide_page_4_desc = 0x7f13090a;

    public static int home_adv_guide_page_5_desc = 0x7f13090b;

    public static int home_adv_guide_page_6_desc = 0x7f13090c;

    public static int home_adv_more_hub_editcard = 0x7f13090d;

    public static int home_adv_no_device_in_room = 0x7f13090e;

    public static int home_adv_no_shown_device_1 = 0x7f130910;

    public static int home_adv_no_shown_device_2 = 0x7f130911;

    public static int home_adv_open_device_hint = 0x7f130912;

    public static int home_adv_open_scene_hint = 0x7f130913;

    public static int home_adv_option_add_to_home = 0x7f130914;

    public static int home_adv_option_device_manage = 0x7f130915;

    public static int home_adv_option_edit_scene = 0x7f130916;

    public static int home_adv_option_scene_manage = 0x7f130917;

    public static int home_adv_page_error = 0x7f130918;

    public static int home_adv_page_error_retry = 0x7f130919;

    public static int home_adv_remove_from_room = 0x7f13091a;

    public static int home_adv_remove_widget = 0x7f13091b;

    public static int home_adv_room_device_num = 0x7f13091c;

    public static int home_adv_room_hint_num = 0x7f13091d;

    public static int home_adv_room_list_entry = 0x7f13091e;

    public static int home_adv_room_no_device = 0x7f13091f;

    public static int home_adv_room_tab = 0x7f130920;

    public static int home_adv_roomtag_mamanger_roomlist_des = 0x7f130921;

    public static int home_adv_scene_card = 0x7f130922;

    public static int home_adv_scene_management_title = 0x7f130923;

    public static int home_adv_user_setting_diy_home_cell = 0x7f130930;

    public static int home_card_guide_entry_addcard_msg = 0x7f130933;

    public static int home_card_guide_entry_addcard_msg_v2 = 0x7f130934;

    public static int home_card_guide_entry_no_tip_anymore = 0x7f130935;

    public static int home_diy_home_gudie_all_device_desc = 0x7f130939;

    public static int home_diy_home_gudie_end_page_tip1 = 0x7f13093a;

    public static int home_diy_home_gudie_end_page_tip2 = 0x7f13093b;

    public static int home_diy_home_gudie_to_add_commoncard_desc = 0x7f13093c;

    public static int home_diy_home_gudie_to_add_commoncard_title = 0x7f13093d;

    public static int home_diy_home_gudie_to_add_content = 0x7f13093e;

    public static int home_diy_home_gudie_to_add_devicecard_desc = 0x7f13093f;

    public static int home_diy_home_gudie_to_add_devicecard_title = 0x7f130940;

    public static int home_diy_home_gudie_to_add_scenecard_desc = 0x7f130941;

    public static int home_diy_home_gudie_to_add_scenecard_title = 0x7f130942;

    public static int home_diy_home_gudie_to_close = 0x7f130944;

    public static int home_diy_home_gudie_to_complete_desc = 0x7f130945;

    public static int home_diy_home_gudie_to_complete_title = 0x7f130946;

    public static int home_diy_home_gudie_to_edit_content = 0x7f130947;

    public static int home_diy_home_gudie_to_edit_title = 0x7f130948;

    public static int home_diy_home_gudie_to_init_comp_title = 0x7f130949;

    public static int home_page_google_home_device_list_titile = 0x7f13095b;

    public static int home_weather_card_title = 0x7f1309b6;

    public static int homeadv_alldevice_management_editroom = 0x7f1309b7;

    public static int homeadv_alldevice_management_notchangeroomtip = 0x7f1309b8;

    public static int homeadv_room_list_item_device_num_des = 0x7f1309b9;

    public static int homepage_device_management_title = 0x7f1309d3;

    public static int input_family_name = 0x7f130c14;

    public static int is_save_smart_update = 0x7f13109e;

    public static int message_dnd_once_end_time = 0x7f13120b;

    public static int message_dnd_once_time_to = 0x7f13120d;

    public static int message_dnd_period = 0x7f13120e;

    public static int message_dnd_title = 0x7f131217;

    public static int network_disconnect_tip = 0x7f13132a;

    public static int room_card_see_more_hint = 0x7f13151d;

    public static int room_create_room_tag = 0x7f13151e;

    public static int room_edit_button = 0x7f131522;

    public static int room_empty_room_subtitle = 0x7f131523;

    public static int room_manage = 0x7f131526;

    public static int room_no_tag_room_name = 0x7f131529;

    public static int room_select_title = 0x7f13152b;

    public static int save = 0x7f131550;

    public static int save_success = 0x7f131554;

    public static int server_switch_notice_text = 0x7f13168a;

    public static int single_gateway_device_delete_alert_content = 0x7f1316d1;

    public static int sl_homepage_upgrading = 0x7f1316e4;

    public static int thinf_homeadv_roomtag_remove_room_not_delete_tip = 0x7f131744;

    public static int thing_add_room_name_placeholder = 0x7f131913;

    public static int thing_add_room_with_roomtag_choose_tip = 0x7f131914;

    public static int thing_adv_home_all_devicelist_title = 0x7f13192e;

    public static int thing_adv_home_all_roomlist_manager_title = 0x7f13192f;

    public static int thing_adv_home_all_roomlist_title = 0x7f131930;

    public static int thing_adv_home_all_roomtag_manager_title = 0x7f131931;

    public static int thing_cancel = 0x7f1319de;

    public static int thing_confirm = 0x7f131a04;

    public static int thing_contact_manager = 0x7f131a0a;

    public static int thing_device_manager_delete_max = 0x7f131ab3;

    public static int thing_family_manager = 0x7f131b5a;

    public static int thing_home_activator_numtip = 0x7f131bad;

    public static int thing_home_activator_numtip_description = 0x7f131bae;

    public static int thing_home_activator_success = 0x7f131baf;

    public static int thing_home_addhub_device = 0x7f131bb0;

    public static int thing_home_empty_tip = 0x7f131bc6;

    public static int thing_homeadv_edit_roomlist = 0x7f131be0;

    public static int thing_iknow = 0x7f131bfc;

    public static int thing_light_manage_area_delete_confirm = 0x7f131c36;

    public static int thing_light_manage_area_delete_failure = 0x7f131c37;

    public static int thing_light_manage_area_delete_tips = 0x7f131c38;

    public static int thing_light_operate_all_off = 0x7f131c46;

    public static int thing_light_operate_all_on = 0x7f131c47;

    public static int thing_light_scene_turn_off = 0x7f131c99;

    public static int thing_light_scene_turn_on = 0x7f131c9a;

    public static int thing_local_device_disconnect = 0x7f131cb3;

    public static int thing_member_not_operate = 0x7f131d2b;

    public static int thing_message_alarm_dnd_schedule_off = 0x7f131d62;

    public static int thing_message_alarm_dnd_schedule_on = 0x7f131d63;

    public static int thing_network_request_fail_dialog_tip = 0x7f131e00;

    public static int thing_no_net_info = 0x7f131e11;

    public static int thing_no_room = 0x7f131e13;

    public static int thing_no_room_to_add = 0x7f131e14;

    public static int thing_room_none_permission_title = 0x7f131f16;

    public static int title_device_offline = 0x7f132176;

    public static int vo_card_zoom_in = 0x7f132291;

    public static int vo_card_zoom_out = 0x7f132292;

    public static int vo_menu_more = 0x7f1322b5;

    public static int vo_remove_device = 0x7f1322cc;

    private string() {}
  }

  public static final class style {
    public static int DefaultIndicator = 0x7f140118;

    public static int DpDashBoardIndicator = 0x7f140126;

    public static int FullScreenDialog = 0x7f14014f;

    public static int GuideDialog = 0x7f140150;

    public static int GuideIndicator = 0x7f140151;

    public static int HealthSpaceIndicator = 0x7f140152;

    public static int LoadProgressBar = 0x7f140164;

    public static int ThingHomeAdvEnergyChartStyle = 0x7f14032a;

    public static int TransparentDialogTheme = 0x7f140337;

    public static int dialogBottomAnimation = 0x7f14042c;

    public static int dialogTopToBottomAnimation = 0x7f14042e;

    private style() {}
  }

  public static final class styleable {
    public static int[] GradientAnimLayout;

    public static int GradientAnimLayout_gradient_center_color;

    public static int GradientAnimLayout_radius;

    public static int[] IndicatorView;

    public static int IndicatorView_indicatorSize;

    public static int IndicatorView_indicatorSpace;

    public static int IndicatorView_selectedColor;

    public static int IndicatorView_unSelectedColor;

    public static int[] ParallelTextView;

    public static int ParallelTextView_parallelId;

    public static int[] TextTagLayout;

    public static int TextTagLayout_horizontal_size;

    public static int TextTagLayout_horizontal_space;

    public static int TextTagLayout_maxheight;

    public static int TextTagLayout_vertical_space;

    public static int[] ThingHomeAdvEnergyChartView;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_bar_bg_color;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_bar_color;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_bar_radius;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_dash_color;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_dash_width;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_scale_padding;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_scale_size;

    public static int ThingHomeAdvEnergyChartView_thing_energy_chart_scale_text_color;

    static {
      GradientAnimLayout_gradient_center_color = 0;
      GradientAnimLayout_radius = 1;
      GradientAnimLayout = new int[] { 2130969470, 2130970077 };
      IndicatorView_indicatorSize = 0;
      IndicatorView_indicatorSpace = 1;
      IndicatorView_selectedColor = 2;
      IndicatorView_unSelectedColor = 3;
      IndicatorView = new int[] { 2130969535, 2130969536, 2130970245, 2130970752 };
      ParallelTextView_parallelId = 0;
      ParallelTextView = new int[] { 2130969975 };
      TextTagLayout_horizontal_size = 0;
      TextTagLayout_horizontal_space = 1;
      TextTagLayout_maxheight = 2;
      TextTagLayout_vertical_space = 3;
      TextTagLayout = new int[] { 2130969492, 2130969493, 2130969869, 2130970791 };
      ThingHomeAdvEnergyChartView_thing_energy_chart_bar_bg_color = 0;
      ThingHomeAdvEnergyChartView_thing_energy_chart_bar_color = 1;
      ThingHomeAdvEnergyChartView_thing_energy_chart_bar_radius = 2;
      ThingHomeAdvEnergyChartView_thing_energy_chart_dash_color = 3;
      ThingHomeAdvEnergyChartView_thing_energy_chart_dash_width = 4;
      ThingHomeAdvEnergyChartView_thing_energy_chart_scale_padding = 5;
      ThingHomeAdvEnergyChartView_thing_energy_chart_scale_size = 6;
      ThingHomeAdvEnergyChartView_thing_energy_chart_scale_text_color = 7;
      ThingHomeAdvEnergyChartView = new int[] { 2130970610, 2130970611, 2130970613, 2130970615, 2130970616, 2130970617, 2130970618, 2130970619 };
    }

    private styleable() {}
  }
}
