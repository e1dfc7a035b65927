package com.calverex.smart.light.scene.home;

/**
 * Auto-generated resource ID constants.
 */
public final class R {

    private R() {}

    public static final class anim {
        private anim() {}

        public static int animRes1 = 2130772106;
        public static int animRes2 = 2130772107;
        public static int animRes3 = 2130772108;
        public static int animRes4 = 2130772109;
    }

    public static final class bool {
        private bool() {}

        public static int boolRes1 = 2131034244;
    }

    public static final class color {
        private color() {}

        public static int a = 2131129088;
        public static int lottie_primary_color = 2131129089;
        public static int lottie_secondary_color = 2131129090;
        public static int scene_highlight = 2131129091;
        public static int scene_normal = 2131129092;
        public static int scene_text = 2131129093;
    }

    public static final class dimen {
        private dimen() {}

        public static int dimenRes1 = 2131165553;
    }

    public static final class drawable {
        private drawable() {}

        public static int a = 2131260160;
        public static int b = 2131260161;

        public static int drawableRes1 = 2131234093;
        public static int drawableRes2 = 2131233006;
        public static int drawableRes3 = 2131233009;
        public static int drawableRes4 = 2131233010;
        public static int drawableRes5 = 2131233248;
        public static int drawableRes6 = 2131233267;
        public static int drawableRes7 = 2131233284;
        public static int drawableRes8 = 2131233286;
        public static int drawableRes9 = 2131233287;
        public static int drawableRes10 = 2131233288;
        public static int drawableRes11 = 2131233321;
        public static int drawableRes12 = 2131233322;
        public static int drawableRes13 = 2131233331;
        public static int drawableRes14 = 2131233332;
        public static int drawableRes15 = 2131233335;
        public static int drawableRes16 = 2131233336;
        public static int drawableRes17 = 2131233337;
        public static int drawableRes18 = 2131233338;
        public static int drawableRes19 = 2131233339;
        public static int drawableRes20 = 2131233340;
        public static int drawableRes21 = 2131233348;
        public static int drawableRes22 = 2131233349;
        public static int drawableRes23 = 2131233364;
        public static int drawableRes24 = 2131233376;
        public static int drawableRes25 = 2131233378;
        public static int tabIconNormalFallback = 2131233415;
        public static int tabIconSelectedFallback = 2131233416;
        public static int room_tag_background = 2131269652;
        public static int light_scene_switch_left_bg = 2131252480;
        public static int light_scene_switch_right_bg = 2131252481;
        public static int light_scene_switch_left_bg_oem = 2131252482;
        public static int light_scene_switch_right_bg_oem = 2131252483;
        public static int light_scene_dimming_bg = 2131252484;
        public static int light_scene_dimming_bg_oem = 2131252485;
        public static int ty_light_scene_create_scene_background_950 = 2131252486;
        public static int ty_light_scene_create_scene_background_100 = 2131252487;
        public static int j = 2131252488;
        public static int k = 2131252489;
        public static int light_scene_sort_select_mark = 2131252490;
        public static int d = 2131252494;
    }

    public static final class id {
        private id() {}

        public static int F = 2131391232;
        public static int tv_title = 2131400720;
        public static int count_view = 2131400721;
        public static int manage_view = 2131400722;
        public static int presets_view = 2131400723;
        public static int left_background = 2131383552;
        public static int right_background = 2131383553;
        public static int off_text = 2131383554;
        public static int on_text = 2131383555;
        public static int light_scene_tag_enabled = 2131383812;
        public static int i0 = 2131365807;
        public static int fl_dimming = 2131383556;
        public static int line_view = 2131383557;
        public static int sort_select = 2131383558;
        public static int sort_select_icon = 2131383559;
        public static int sort_badge = 2131383560;
        public static int sort_name = 2131383561;
        public static int sort_icon = 2131383562;
        public static int sort_drag = 2131383563;
        public static int sort_list = 2131383564;
        public static int sort_edit = 2131383565;
        public static int sort_done = 2131383566;
        public static int G = 2131391233;
        public static int b = 2131391234;
        public static int R = 2131383580;
        public static int cl_scene_root = 2131391235;
        public static int empty_view = 2131391236;
        public static int fl_scene_bright = 2131391237;
        public static int fl_scene_icon = 2131391238;
        public static int iv_action = 2131391239;
        public static int j = 2131391240;
        public static int lav_scene = 2131391241;
        public static int q = 2131391242;
        public static int rv_scene = 2131391243;
        public static int sdv_scene_icon = 2131391244;
        public static int ssv_scene_success = 2131391245;
        public static int tv_add_scene = 2131391246;
        public static int tv_scene_name = 2131391247;
        public static int vsb_scene_bright = 2131391248;
        public static int w = 2131391249;
        public static int x = 2131391250;
        public static int y = 2131391251;

        public static int viewId1 = 2131364630;
        public static int viewId2 = 2131368137;
        public static int viewId3 = 2131364635;
        public static int viewId4 = 2131368190;
        public static int viewId5 = 2131364636;
        public static int viewId6 = 2131368317;
        public static int viewId7 = 2131364637;
        public static int viewId8 = 2131364638;
        public static int viewId9 = 2131364648;
        public static int viewId10 = 2131364663;
        public static int viewId11 = 2131364667;
        public static int viewId12 = 2131364817;
        public static int viewId13 = 2131364818;
        public static int viewId14 = 2131364819;
        public static int viewId15 = 2131364959;
        public static int viewId16 = 2131364981;
        public static int viewId17 = 2131364995;
        public static int viewId18 = 2131365045;
        public static int viewId19 = 2131365047;
        public static int viewId20 = 2131365172;
        public static int viewId21 = 2131365354;
        public static int viewId22 = 2131365358;
        public static int viewId23 = 2131365665;
        public static int viewId24 = 2131365756;
        public static int viewId25 = 2131365764;
        public static int viewId26 = 2131365769;
        public static int viewId27 = 2131365807;
        public static int viewId28 = 2131365934;
        public static int viewId29 = 2131366084;
        public static int viewId30 = 2131361871;
        public static int viewId31 = 2131366308;
        public static int viewId32 = 2131362368;
        public static int viewId33 = 2131366311;
        public static int viewId34 = 2131362645;
        public static int viewId35 = 2131366314;
        public static int viewId36 = 2131362730;
        public static int viewId37 = 2131366315;
        public static int viewId38 = 2131362918;
        public static int viewId39 = 2131366316;
        public static int viewId40 = 2131363088;
        public static int viewId41 = 2131366318;
        public static int viewId42 = 2131363182;
        public static int viewId43 = 2131366369;
        public static int viewId44 = 2131363314;
        public static int viewId45 = 2131366486;
        public static int viewId46 = 2131363398;
        public static int viewId47 = 2131366605;
        public static int viewId48 = 2131363405;
        public static int viewId49 = 2131366617;
        public static int viewId50 = 2131363418;
        public static int viewId51 = 2131366677;
        public static int viewId52 = 2131363431;
        public static int viewId53 = 2131367009;
        public static int viewId54 = 2131363934;
        public static int viewId55 = 2131367060;
        public static int viewId56 = 2131363942;
        public static int viewId57 = 2131367237;
        public static int viewId58 = 2131363961;
        public static int viewId59 = 2131367306;
        public static int viewId60 = 2131363965;
        public static int viewId61 = 2131367329;
        public static int viewId62 = 2131364007;
        public static int viewId63 = 2131367415;
        public static int viewId64 = 2131364030;
        public static int viewId65 = 2131367592;
        public static int viewId66 = 2131364033;
        public static int viewId67 = 2131367646;
        public static int viewId68 = 2131364081;
        public static int viewId69 = 2131367649;
        public static int viewId70 = 2131364147;
        public static int viewId71 = 2131367665;
        public static int viewId72 = 2131364156;
        public static int viewId73 = 2131367828;
        public static int viewId74 = 2131364161;
        public static int viewId75 = 2131367997;
        public static int viewId76 = 2131364436;
        public static int viewId77 = 2131368126;
        public static int viewId78 = 2131364538;
        public static int viewId79 = 2131368129;
        public static int viewId80 = 2131364625;
        public static int viewId81 = 2131368136;
        public static int item_offset_left = 2131400724;
        public static int item_offset_top = 2131400725;
        public static int item_offset_right = 2131400726;
        public static int item_offset_bottom = 2131400727;
        public static int v_scene_color = 2131400728;
        public static int cb_scene_choose = 2131400729;
        public static int tv_add_room_view = 2131400730;
    }

    public static final class layout {
        private layout() {}

        public static int c = 2131587840;
        public static int b = 2131580170;
        public static int d = 2131587841;
        public static int light_scene_fragment_area_thing = 2131587842;
        public static int light_scene_item = 2131587843;
        public static int light_scene_home_item_title = 2131597328;
        public static int light_scene_home_item_empty = 2131597329;
        public static int light_scene_home_item_experience = 2131597330;
        public static int light_scene_item_choose_scene = 2131597331;
        public static int item_light_room_empty = 2131597332;
        public static int light_scene_home_item_switch = 2131580160;
        public static int light_scene_home_item_create_on_off = 2131580161;
        public static int s = 2131580162;
        public static int light_scene_activity_sort_single_room = 2131580163;

        public static int layoutRes1 = 2131558526;
        public static int layoutRes2 = 2131559359;
        public static int layoutRes3 = 2131559762;
        public static int layoutRes4 = 2131559784;
        public static int layoutRes5 = 2131559785;
        public static int layoutRes6 = 2131559786;
        public static int layoutRes7 = 2131559787;
        public static int layoutRes8 = 2131559788;
        public static int layoutRes9 = 2131559789;
        public static int layoutRes10 = 2131559791;
        public static int layoutRes11 = 2131559792;
        public static int layoutRes12 = 2131559793;
        public static int layoutRes13 = 2131559794;
        public static int layoutRes14 = 2131559795;
        public static int layoutRes15 = 2131559796;
        public static int layoutRes16 = 2131559797;
        public static int layoutRes17 = 2131559798;
        public static int layoutRes18 = 2131559801;
        public static int layoutRes19 = 2131559825;
        public static int layoutRes20 = 2131559826;
        public static int layoutRes21 = 2131560561;
        public static int layoutRes22 = 2131560562;
        public static int layoutRes23 = 2131560564;
        public static int layoutRes24 = 2131560565;
        public static int layoutRes25 = 2131560566;
        public static int layoutRes26 = 2131560567;
    }

    public static final class string {
        private string() {}

        public static int c = 2131981056;
        public static int e = 2131981057;
        public static int f = 2131981058;
        public static int h = 2131981059;
        public static int light_scene_dialog_button = 2131981060;
        public static int light_scene_dialog_content = 2131981061;
        public static int light_scene_dialog_title = 2131981062;
        public static int scene_diy_home = 2131973378;
        public static int scene_edit = 2131973379;
        public static int scene_show_less = 2131973380;
        public static int home_library_tab_worktyp = 2131973382;
        public static int scene_show_more = 2131973381;

        public static int stringRes1 = 2131953269;
        public static int stringRes2 = 2131953900;
        public static int stringRes3 = 2131953939;
        public static int stringRes4 = 2131953942;
        public static int stringRes5 = 2131953943;
        public static int stringRes6 = 2131953952;
        public static int stringRes7 = 2131955921;
        public static int stringRes8 = 2131955950;
        public static int stringRes9 = 2131956030;
        public static int stringRes10 = 2131957332;
        public static int stringRes11 = 2131958064;
        public static int sceneTabTitle = 2131958737;
        public static int stringRes13 = 2131958780;
        public static int stringRes14 = 2131958832;
        public static int stringRes15 = 2131958833;
        public static int stringRes16 = 2131958869;
        public static int stringRes17 = 2131958876;
        public static int stringRes18 = 2131958877;
        public static int stringRes19 = 2131958885;
        public static int stringRes20 = 2131958890;
        public static int stringRes21 = 2131958899;
        public static int stringRes22 = 2131958902;
        public static int stringRes23 = 2131958935;
        public static int stringRes24 = 2131959686;
        public static int v = 2131990528;
        public static int light_scene_view_holder_create_all_on_all_off_title = 2131973376;
        public static int light_scene_view_holder_create_all_on_all_off_tips = 2131973377;
    }

    public static final class style {
        private style() {}
    }
}
