package com.calverex.smart.security.camera;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

    }
    public static final class bool {
        private bool() {}

        public static int boolResA = 2131034128;
    }
    public static final class color {
        private color() {}
        public static int ty_theme_color_b2_n5 = 2131122436;

        public static int camera_photo_tip_color = 2131122432;
        public static int camera_private_bg_dark = 2131122433;
        public static int camera_private_bg_light = 2131122434;
        public static int camera_theme_bg = 2131122435;

        public static int colorResA = 2131099772;
        public static int colorResB = 2131099789;
        public static int colorResC = 2131101012;
        public static int colorResD = 2131101192;
        public static int colorResE = 2131101253;
        public static int colorResF = 2131101255;
        public static int colorResG = 2131101286;
        public static int colorResH = 2131101328;
        public static int colorResI = 2131101333;
        public static int colorResJ = 2131101363;
        public static int colorResK = 2131101803;
    }
    public static final class dimen {
        private dimen() {}

        public static int camera_photo_btn_height = 2131187968;
        public static int camera_photo_btn_width = 2131187969;
        public static int camera_photo_margin = 2131187970;
        public static int camera_photo_text_size = 2131187971;
        public static int camera_photo_tip_margin_right = 2131187972;
        public static int camera_item_size = 2131187973;
        public static int camera_play_icon_size = 2131187974;
        public static int camera_play_icon_size_large = 2131187975;
        public static int space_camera_horizontal_margin = 2131187976;
        public static int camera_card_bottom_height = 2131187977;

        public static int dimenResA = 2131165948;
        public static int dimenResB = 2131165986;
        public static int dimenResC = 2131166022;
        public static int camera_grid_spacing = 2131165986;
        public static int camera_list_spacing = 2131166022;
        public static int dimenResD = 2131166120;
        public static int dimenResE = 2131166218;
        public static int dimenResF = 2131166376;
        public static int dimenResG = 2131166412;
        public static int dimenResH = 2131166447;
        public static int dimenResI = 2131166560;
        public static int dimenResJ = 2131166594;
        public static int dimenResK = 2131166635;
        public static int dimenResL = 2131166641;
        public static int dimenResM = 2131166656;
    }
    public static final class drawable {
        private drawable() {}
        public static int armed_menuipc = 2131253514;

        public static int camera_photo_btn_bg = 2131253504;
        public static int camera_photo_layout_bg = 2131253505;
        public static int ic_camera_pause = 2131253506;
        public static int ic_camera_play = 2131253507;
        public static int camera_cover_default = 2131253508;
        public static int camera_ic_pause = 2131253509;
        public static int camera_ic_play = 2131253510;
        public static int camera_status_offline = 2131253511;
        public static int camera_mute = 2131253512;
        public static int camera_unmute = 2131253513;

        public static int drawableResA = 2131231079;
        public static int drawableResB = 2131231080;
        public static int drawableResC = 2131231091;
        public static int drawableResD = 2131231105;
        public static int drawableResE = 2131232378;
        public static int drawableResF = 2131232379;
        public static int drawableResG = 2131232380;
        public static int drawableResH = 2131232381;
        public static int drawableResI = 2131232388;
        public static int drawableResJ = 2131232393;
        public static int drawableResK = 2131232394;
        public static int drawableResL = 2131232395;
        public static int drawableResM = 2131232397;
        public static int drawableResN = 2131232398;
        public static int camera_style_list = 2131232397;
        public static int camera_style_grid = 2131232398;
        public static int drawableResO = 2131233141;
        public static int drawableResP = 2131234120;
    }
    public static final class id {
        private id() {}
        public static int armed_toolbar = 2131384611;
        public static int fl_content = 2131384612;
        public static int n = 2131384613;
        public static int e = 2131384614;
        public static int t = 2131384615;
        public static int d = 2131384616;
        public static int camera_list_header = 2131384617;
        public static int rv_camera_list = 2131366101;
        public static int iv_camera_style_switch = 2131364070;
        public static int camera_multi_panel_entry = 2131364808;

        public static int iv_quick_opera_icon = 2131384593;
        public static int tv_quick_opera_name = 2131384594;

        public static int camera_container = 2131384576;
        public static int camera_mask_layout = 2131384577;
        public static int camera_offline_view = 2131384578;
        public static int camera_private_view = 2131384579;
        public static int camera_view = 2131384580;
        public static int iv_camera_cover = 2131384581;
        public static int tv_private_mode = 2131384582;
        public static int mask_bg = 2131384583;
        public static int mask_top_bg = 2131384584;
        public static int mask_bottom_bg = 2131384585;
        public static int tv_name = 2131384586;
        public static int iv_play = 2131384587;
        public static int ll_enter_panel = 2131384588;
        public static int tv_enter_panel = 2131384589;
        public static int iv_camera_mute = 2131384590;
        public static int iv_camera_float_play = 2131384591;
        public static int camera_grid_recycler_view = 2131384592;
        public static int sdv_camera_background = 2131384595;
        public static int mcv_video = 2131384596;
        public static int view_layer_2 = 2131384597;
        public static int view_camera_opera = 2131384598;
        public static int ll_camera_status = 2131384599;
        public static int iv_camera_status = 2131384600;
        public static int tv_camera_status = 2131384601;
        public static int ll_camera_private_mode = 2131384602;
        public static int tv_camera_private_status = 2131384603;
        public static int camera_record_ly = 2131384604;
        public static int camera_photo_layout = 2131384605;
        public static int camera_talking_tips = 2131384606;
        public static int camera_talking_status = 2131384607;
        public static int camera_rgv_single_speaking = 2131384608;
        public static int view_mask_layout = 2131384609;
        public static int view_intercept_click = 2131384610;

        public static int idResLowerA = 2131362225;
        public static int idResA = 2131365059;
        public static int idResLowerA0 = 2131368238;
        public static int idResB = 2131365060;
        public static int idResLowerB = 2131362554;
        public static int idResLowerB0 = 2131368240;
        public static int idResC = 2131365061;
        public static int idResLowerC = 2131362566;
        public static int idResLowerC0 = 2131368247;
        public static int idResD = 2131365068;
        public static int idResLowerD = 2131362568;
        public static int idResE = 2131365562;
        public static int idResLowerE = 2131362586;
        public static int idResF = 2131366101;
        public static int idResLowerF = 2131362587;
        public static int idResG = 2131366128;
        public static int idResLowerG = 2131363413;
        public static int idResH = 2131366498;
        public static int idResI = 2131366499;
        public static int idResLowerH = 2131364064;
        public static int idResLowerI = 2131364065;
        public static int idResJ = 2131366500;
        public static int idResLowerJ = 2131364070;
        public static int idResK = 2131367128;
        public static int idResLowerK = 2131364071;
        public static int idResL = 2131367129;
        public static int idResLowerL = 2131364078;
        public static int idResM = 2131367130;
        public static int idResLowerM = 2131364127;
        public static int idResN = 2131367132;
        public static int idResLowerN = 2131364341;
        public static int idResLowerO = 2131364363;
        public static int idResO = 2131367135;
        public static int idResP = 2131367353;
        public static int idResLowerP = 2131364441;
        public static int idResLowerQ = 2131364442;
        public static int idResLowerR = 2131364443;
        public static int idResLowerS = 2131364444;
        public static int idResLowerT = 2131364445;
        public static int idResLowerU = 2131364446;
        public static int idResLowerV = 2131364487;
        public static int idResQ = 2131367356;
        public static int idResR = 2131367506;
        public static int idResS = 2131367507;
        public static int idResT = 2131367592;
        public static int idResLowerW = 2131364704;
        public static int idResLowerX = 2131364705;
        public static int idResU = 2131367750;
        public static int idResLowerY = 2131364756;
        public static int idResV = 2131367751;
        public static int idResX = 2131368204;
        public static int idResY = 2131368233;
        public static int idResLowerZ = 2131364808;
        public static int idResW = 2131368070;
        public static int idResZ = 2131368234;
    }
    public static final class integer {
        private integer() {}

    }
    public static final class layout {
        private layout() {}
        public static int armed_camera_activity_camera_list = 2131581189;

        public static int camera_quick_opera_item = 2131581187;

        public static int item_space_smart_camera = 2131581184;
        public static int camera_item_mask_layout = 2131581185;
        public static int space_camera_grid_layout = 2131581186;
        public static int home_pro_camera_card = 2131581188;
        public static int d = 2131581190;

        public static int layoutResA = 2131558730;
        public static int armed_dpc_camera_home_list_layout = 2131558730;
        public static int layoutResB = 2131558731;
        public static int layoutResC = 2131558732;
        public static int layoutResD = 2131558740;
        public static int layoutResE = 2131558741;
        public static int layoutResF = 2131558744;
        public static int layoutResG = 2131558747;
        public static int layoutResH = 2131558917;
        public static int layoutResI = 2131558918;
        public static int layoutResJ = 2131558919;
        public static int layoutResK = 2131559487;
        public static int layoutResL = 2131559506;
        public static int layoutResM = 2131560399;
        public static int layoutResN = 2131560459;
        public static int layoutResO = 2131560460;
        public static int layoutResP = 2131560465;
    }
    public static final class string {
        private string() {}
        public static int hs_all_cameras = 2131974420;

        public static int camera_playing_in_float_window_tip = 2131974410;
        public static int camera_device_offline = 2131974411;
        public static int camera_talk_error_code = 2131974412;
        public static int camera_talk_failed = 2131974413;
        public static int camera_talk_single_tip = 2131974414;
        public static int camera_talk_double_tip = 2131974415;
        public static int camera_photo_view = 2131974416;
        public static int video_saved_tips_android = 2131974417;
        public static int video_record_failed = 2131974418;
        public static int screenshot_failed = 2131974419;
        public static int camera_record_failed = 2131974418;
        public static int camera_snapshot_failed = 2131974419;
        public static int float_window_recording_tips = 2131974422;
        public static int float_window_talking_tips = 2131974423;
        public static int A = 2131955343;
        public static int D = 2131955500;
        public static int F = 2131955767;
        public static int G = 2131955768;
        public static int I = 2131955832;
        public static int a = 2131953398;
        public static int r = 2131955161;
        public static int s = 2131955192;
        public static int v = 2131955215;
        public static int w = 2131955216;

        public static int camera_photo_btn_text = 2131974400;
        public static int camera_photo_tip_text = 2131974401;
        public static int camera_shared = 2131974402;
        public static int hs_sos_mute = 2131974403;
        public static int content_des_close = 2131974404;
        public static int content_des_open = 2131974405;
        public static int ipc_panel_button_pause = 2131974406;
        public static int controls_play_description = 2131974407;

        public static int stringResA = 2131955343;
        public static int stringResB = 2131955369;
        public static int stringResLowerA = 2131953398;
        public static int stringResLowerB = 2131953437;
        public static int stringResLowerC = 2131953494;
        public static int stringResLowerD = 2131954199;
        public static int stringResLowerE = 2131954478;
        public static int stringResC = 2131955499;
        public static int stringResLowerF = 2131954627;
        public static int stringResLowerG = 2131954628;
        public static int stringResLowerH = 2131954629;
        public static int stringResLowerI = 2131954732;
        public static int stringResLowerJ = 2131954802;
        public static int stringResLowerK = 2131954803;
        public static int stringResLowerL = 2131954814;
        public static int stringResD = 2131955500;
        public static int stringResLowerM = 2131954815;
        public static int stringResLowerN = 2131954910;
        public static int stringResE = 2131955527;
        public static int stringResF = 2131955767;
        public static int stringResLowerO = 2131954931;
        public static int stringResLowerP = 2131954932;
        public static int stringResG = 2131955768;
        public static int stringResLowerQ = 2131955120;
        public static int stringResLowerR = 2131955161;
        public static int stringResLowerS = 2131955192;
        public static int stringResLowerT = 2131955201;
        public static int stringResLowerU = 2131955210;
        public static int stringResLowerV = 2131955215;
        public static int stringResH = 2131955780;
        public static int stringResLowerW = 2131955216;
        public static int stringResLowerX = 2131955269;
        public static int stringResLowerY = 2131955270;
        public static int stringResI = 2131955832;
        public static int stringResLowerZ = 2131955285;
        public static int stringResJ = 2131955855;
        public static int stringResK = 2131956201;
        public static int stringResL = 2131956924;
        public static int stringResM = 2131957536;
        public static int stringResN = 2131958238;
        public static int stringResO = 2131958276;
        public static int stringResP = 2131958282;
        public static int stringResQ = 2131959083;
        public static int stringResR = 2131960451;
        public static int stringResS = 2131960452;
    }

    public static final class style {
        private style() {}

    }
    public static final class styleable {
        private styleable() {}

        public static int[] attrs = {
            2130970620, 2130970621, 2130970622, 2130970623
        };
    }
}
