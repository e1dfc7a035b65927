package com.calverex.smart.ipc.camera.ui;

public final class R {
    private R() {}

    public static final class anim {
        public static int a = 2130798592;
        public static int e = 2130798593;
        public static int f = 2130798594;
        public static int g = 2130798595;
        public static int h = 2130798596;
        public static int i = 2130798597;
        public static int j = 2130798598;
        public static int k = 2130798599;
        public static int l = 2130798600;
        public static int m = 2130798601;

        private anim() {}
    }

    public static final class attr {
        public static int A = 2130995200;
        public static int B = 2130995201;
        public static int C = 2130995202;
        public static int D = 2130995203;
        public static int E = 2130995204;
        public static int F = 2130995205;
        public static int G = 2130995206;
        public static int H = 2130995207;
        public static int I = 2130995208;
        public static int J = 2130995209;
        public static int K = 2130995210;
        public static int M = 2130995211;
        public static int a = 2130995212;
        public static int b = 2130995213;
        public static int c = 2130995214;
        public static int d = 2130995215;
        public static int n = 2130995216;
        public static int q = 2130995217;
        public static int z = 2130995218;

        private attr() {}
    }

    public static final class bool {
        public static int is_video_message_media_player = 2131060736;
        public static int is_video_message_media_player_cloud = 2131060737;
        public static int needs_low_power_preconnect = 2131060738;

        private bool() {}
    }

    public static final class color {
        public static int c = 2131126272;
        public static int k = 2131126273;
        public static int n = 2131126274;

        private color() {}
    }

    public static final class dimen {
        public static int b = 2131191808;
        public static int e = 2131191809;
        public static int f = 2131191810;
        public static int i = 2131191811;

        private dimen() {}
    }

    public static final class drawable {
        public static int A0 = 2131257344;
        public static int G0 = 2131257345;
        public static int J0 = 2131257346;
        public static int P = 2131257347;
        public static int S = 2131257348;
        public static int T = 2131257349;
        public static int W0 = 2131257350;
        public static int Z0 = 2131257351;
        public static int a1 = 2131257352;
        public static int b = 2131257353;
        public static int b1 = 2131257354;
        public static int c = 2131257355;
        public static int c1 = 2131257356;
        public static int e1 = 2131257357;
        public static int f = 2131257358;
        public static int k0 = 2131257359;
        public static int m0 = 2131257360;
        public static int n = 2131257361;
        public static int o0 = 2131257362;
        public static int p = 2131257363;
        public static int p0 = 2131257364;
        public static int q = 2131257365;
        public static int r = 2131257366;
        public static int s = 2131257367;
        public static int s1 = 2131257368;
        public static int t1 = 2131257369;
        public static int u0 = 2131257370;
        public static int u1 = 2131257371;
        public static int v = 2131257372;
        public static int w = 2131257373;
        public static int x = 2131257374;
        public static int y = 2131257375;
        public static int y1 = 2131257376;
        public static int z0 = 2131257377;
        public static int z1 = 2131257378;
        public static int camera_alert_tip = 2131257379;
        public static int camera_ap_offline = 2131257380;
        public static int camera_ap_online = 2131257381;
        public static int camera_ap_online_close = 2131257382;
        public static int camera_arrow_more = 2131257383;
        public static int camera_cloud_storage_pause = 2131257384;
        public static int camera_cloud_storage_play = 2131257385;
        public static int camera_cloud_storage_speed_play_bg = 2131257386;
        public static int camera_cloud_storage_speed_play_bg2 = 2131257387;
        public static int camera_display_bright_high = 2131257388;
        public static int camera_display_bright_low = 2131257389;
        public static int camera_display_contrast_high = 2131257390;
        public static int camera_display_contrast_low = 2131257391;
        public static int camera_double_speak = 2131257392;
        public static int camera_double_speaking = 2131257393;
        public static int camera_download_complete = 2131257394;
        public static int camera_drag_view_bg = 2131257395;
        public static int camera_drag_view_close = 2131257396;
        public static int camera_drag_view_open = 2131257397;
        public static int camera_electric_0 = 2131257398;
        public static int camera_electric_1 = 2131257399;
        public static int camera_electric_2 = 2131257400;
        public static int camera_electric_3 = 2131257401;
        public static int camera_error_tip = 2131257402;
        public static int camera_full_screen_double_speak = 2131257403;
        public static int camera_full_screen_double_speaking = 2131257404;
        public static int camera_full_screen_new_pause = 2131257405;
        public static int camera_full_screen_new_play = 2131257406;
        public static int camera_full_screen_talk = 2131257407;
        public static int camera_hd = 2131257408;
        public static int camera_lock = 2131257409;
        public static int camera_media_pause = 2131257410;
        public static int camera_media_play = 2131257411;
        public static int camera_message_connect = 2131257412;
        public static int camera_message_doorbell = 2131257413;
        public static int camera_message_leave = 2131257414;
        public static int camera_message_linger = 2131257415;
        public static int camera_message_motion = 2131257416;
        public static int camera_message_refuse = 2131257417;
        public static int camera_mute = 2131257418;
        public static int camera_operation_album_selector = 2131257419;
        public static int camera_operation_mic_selector = 2131257420;
        public static int camera_operation_motion_selector = 2131257421;
        public static int camera_operation_photo_selector = 2131257422;
        public static int camera_operation_playback_selector = 2131257423;
        public static int camera_operation_record_selector = 2131257424;
        public static int camera_password_hide = 2131257425;
        public static int camera_password_show = 2131257426;
        public static int camera_permission_enable_bg = 2131257427;
        public static int camera_permission_failure = 2131257428;
        public static int camera_permission_microphone = 2131257429;
        public static int camera_permission_storage = 2131257430;
        public static int camera_permission_success = 2131257431;
        public static int camera_permission_unable_bg = 2131257432;
        public static int camera_playback_type_custom = 2131257433;
        public static int camera_record_video = 2131257434;
        public static int camera_recording = 2131257435;
        public static int camera_ring_volume_0 = 2131257436;
        public static int camera_ring_volume_100 = 2131257437;
        public static int camera_sd = 2131257438;
        public static int camera_set_thrid_support_alex = 2131257439;
        public static int camera_set_thrid_support_alex_white = 2131257440;
        public static int camera_set_thrid_support_google = 2131257441;
        public static int camera_set_thrid_support_google_white = 2131257442;
        public static int camera_set_thrid_support_ifttt = 2131257443;
        public static int camera_set_thrid_support_ifttt_white = 2131257444;
        public static int camera_shape_delete_red = 2131257445;
        public static int camera_siren_time_max = 2131257446;
        public static int camera_siren_time_min = 2131257447;
        public static int camera_slide_lock = 2131257448;
        public static int camera_slide_unlock = 2131257449;
        public static int camera_speak = 2131257450;
        public static int camera_speaker_btn_active = 2131257451;
        public static int camera_speaker_btn_cancel = 2131257452;
        public static int camera_station_signal_animation = 2131257453;
        public static int camera_station_sub_device_connected = 2131257454;
        public static int camera_station_sub_device_disconnected = 2131257455;
        public static int camera_success_tip = 2131257456;
        public static int camera_unlock = 2131257457;
        public static int camera_unmute = 2131257458;
        public static int camera_wifi_signal_1 = 2131257459;
        public static int camera_wifi_signal_2 = 2131257460;
        public static int camera_wifi_signal_3 = 2131257461;
        public static int cloud_disk_expired = 2131257462;
        public static int cloud_disk_service_close = 2131257463;
        public static int local_album_choose_full = 2131257464;
        public static int local_album_choose_none_line = 2131257465;
        public static int local_album_start = 2131257466;
        public static int local_album_stop = 2131257467;
        public static int multi_list_title_status_green = 2131257468;
        public static int multi_list_title_status_red = 2131257469;
        public static int suv_unlock_bg = 2131257470;
        public static int suv_unlock_thumb_bg = 2131257471;
        public static int tysmart_back = 2131257472;
        public static int tysmart_back_white = 2131257473;

        private drawable() {}
    }

    public static final class id {
        public static int A1 = 2131388416;
        public static int A4 = 2131388417;
        public static int B4 = 2131388418;
        public static int B8 = 2131388419;
        public static int Bb = 2131388420;
        public static int C4 = 2131388421;
        public static int C9 = 2131388422;
        public static int Cb = 2131388423;
        public static int D4 = 2131388424;
        public static int E4 = 2131388425;
        // the app's id tv_wake_up, the loading view's wake-up button (unnamed.CameraViewIds)
        public static int Eb = 2131406272;
        public static int F0 = 2131388427;
        public static int F4 = 2131388428;
        public static int G7 = 2131388429;
        public static int H7 = 2131388430;
        public static int I1 = 2131388431;
        public static int I7 = 2131388432;
        public static int Ia = 2131388433;
        public static int J1 = 2131388434;
        public static int J7 = 2131388435;
        public static int Jb = 2131388436;
        public static int K1 = 2131388437;
        public static int L7 = 2131388438;
        public static int M0 = 2131388439;
        public static int O0 = 2131388440;
        public static int O9 = 2131388441;
        public static int Ob = 2131388442;
        public static int P1 = 2131388443;
        public static int P2 = 2131388444;
        public static int P3 = 2131388445;
        public static int P5 = 2131388446;
        public static int P9 = 2131388447;
        public static int Q3 = 2131388448;
        public static int R = 2131388449;
        public static int R3 = 2131388450;
        public static int R5 = 2131388451;
        public static int S1 = 2131388452;
        public static int S6 = 2131388453;
        public static int Sb = 2131388454;
        public static int T = 2131388455;
        public static int T3 = 2131388456;
        public static int T5 = 2131388457;
        public static int T6 = 2131388458;
        public static int T9 = 2131388459;
        public static int Ta = 2131388460;
        public static int U6 = 2131388461;
        public static int V6 = 2131388462;
        public static int Vb = 2131388463;
        public static int X1 = 2131388464;
        public static int Xb = 2131388465;
        public static int Y1 = 2131388466;
        public static int Y4 = 2131388467;
        public static int Y5 = 2131388468;
        public static int Z5 = 2131388469;
        public static int a6 = 2131388470;
        public static int bb = 2131388471;
        public static int c0 = 2131388472;
        public static int c6 = 2131388473;
        public static int d = 2131388474;
        public static int db = 2131388475;
        public static int e = 2131388476;
        public static int ec = 2131388477;
        public static int f = 2131388478;
        public static int f6 = 2131388479;
        public static int g = 2131388480;
        public static int h = 2131388481;
        public static int h7 = 2131388482;
        public static int i = 2131388483;
        public static int i4 = 2131388484;
        public static int j = 2131388485;
        public static int j1 = 2131388486;
        public static int k = 2131388487;
        public static int k6 = 2131388488;
        public static int l = 2131388489;
        public static int l0 = 2131388490;
        public static int l2 = 2131388491;
        public static int m0 = 2131388492;
        public static int m2 = 2131388493;
        public static int n0 = 2131388494;
        public static int o0 = 2131388495;
        public static int o6 = 2131388496;
        public static int p0 = 2131388497;
        public static int p7 = 2131388498;
        public static int q0 = 2131388499;
        public static int q7 = 2131388500;
        public static int qa = 2131388501;
        public static int qb = 2131388502;
        public static int r = 2131388503;
        public static int r0 = 2131388504;
        public static int r7 = 2131388505;
        public static int ra = 2131388506;
        public static int s = 2131388507;
        public static int s0 = 2131388508;
        public static int s9 = 2131388509;
        public static int t0 = 2131388510;
        public static int t1 = 2131388511;
        public static int t3 = 2131388512;
        public static int ta = 2131388513;
        public static int u0 = 2131388514;
        public static int u1 = 2131388515;
        public static int u9 = 2131388516;
        // the app's id tv_error, the loading view's retry button (unnamed.CameraViewIds)
        public static int ua = 2131406085;
        public static int v4 = 2131388518;
        public static int y2 = 2131388519;
        public static int y7 = 2131388520;
        public static int z1 = 2131388521;
        public static int z2 = 2131388522;
        public static int z4 = 2131388523;
        public static int z5 = 2131388524;
        public static int za = 2131388525;
        public static int camera_cloud_disk_capacity = 2131388526;
        public static int camera_cloud_disk_opend = 2131388527;
        public static int camera_cloud_disk_rv_devices = 2131388528;
        public static int camera_cloud_disk_storage_pv = 2131388529;
        public static int camera_cloud_disk_txt_expired_data = 2131388530;
        public static int camera_cloud_disk_txt_expried_date = 2131388531;
        public static int camera_cloud_disk_txt_left_ch = 2131388532;
        public static int camera_cloud_disk_txt_order_check = 2131388533;
        public static int camera_cloud_disk_txt_renew = 2131388534;
        public static int camera_cloud_disk_txt_service_name = 2131388535;
        public static int camera_cloud_disk_txt_service_status = 2131388536;
        public static int camera_cloud_disk_unopend = 2131388537;
        public static int cloud_disk_btn_buy = 2131388538;
        public static int cloud_disk_img_service_status = 2131388539;
        public static int cloud_disk_txt_service_content = 2131388540;
        public static int cloud_disk_txt_service_title = 2131388541;
        public static int controller_layout = 2131388542;
        public static int iv_full_screen = 2131388543;
        public static int iv_item_signal = 2131388544;
        public static int iv_mute = 2131388545;
        public static int iv_play = 2131388546;
        public static int rl_wifi_item = 2131388547;
        public static int seek_bar = 2131388548;
        public static int tv_current_time = 2131388549;
        public static int tv_item_wifi_name = 2131388550;
        public static int tv_speed = 2131388551;
        public static int tv_total_time = 2131388552;
        public static int view_album_camera = 2131388553;
        public static int view_album_video = 2131388554;
        public static int view_zoomable_image = 2131388555;

        private id() {}
    }

    public static final class integer {
        public static int a = 2131453952;

        private integer() {}
    }

    public static final class layout {
        public static int D0 = 2131585024;
        public static int G1 = 2131585025;
        public static int J = 2131585026;
        public static int P = 2131585027;
        public static int R0 = 2131585028;
        public static int T0 = 2131585029;
        public static int W = 2131585030;
        public static int Y0 = 2131585031;
        public static int Z0 = 2131585032;
        public static int f2 = 2131585033;
        public static int g2 = 2131585034;
        public static int i = 2131585035;
        public static int l2 = 2131585036;
        public static int m2 = 2131585037;
        public static int n2 = 2131585038;
        public static int o2 = 2131585039;
        public static int t2 = 2131585040;
        public static int u2 = 2131585041;
        public static int activity_camera_cloud_disk = 2131585042;
        public static int activity_camera_cloud_disk_manager = 2131585043;
        public static int camera_dialog_connect_success = 2131585044;
        public static int camera_layout_wifi_list_item = 2131585045;
        public static int enhanced_video_player_controller = 2131585046;
        public static int local_album_item_photo = 2131585047;
        public static int local_album_item_video = 2131585048;
        public static int video_player_controller = 2131585049;

        private layout() {}
    }

    public static final class menu {
        public static int e = 2131650560;

        private menu() {}
    }

    public static final class string {
        public static int A5 = 2131978240;
        public static int Ab = 2131978241;
        public static int Bb = 2131978242;
        public static int C5 = 2131978243;
        public static int D1 = 2131978244;
        public static int D4 = 2131978245;
        public static int Fb = 2131978246;
        public static int G = 2131978247;
        public static int G5 = 2131978248;
        public static int H = 2131978249;
        public static int I = 2131978250;
        public static int J0 = 2131978251;
        public static int J2 = 2131978252;
        public static int K0 = 2131978253;
        public static int K9 = 2131978254;
        public static int L0 = 2131978255;
        public static int M0 = 2131978256;
        public static int N5 = 2131978257;
        public static int Nb = 2131978258;
        public static int O1 = 2131978259;
        public static int Ob = 2131978260;
        public static int Pa = 2131978261;
        public static int R = 2131978262;
        public static int R1 = 2131978263;
        public static int R2 = 2131978264;
        public static int R4 = 2131978265;
        public static int S = 2131978266;
        public static int S2 = 2131978267;
        public static int S6 = 2131978268;
        public static int T0 = 2131978269;
        public static int V = 2131978270;
        public static int V9 = 2131978271;
        public static int Va = 2131978272;
        public static int W1 = 2131978273;
        public static int W4 = 2131978274;
        public static int Z4 = 2131978275;
        public static int Z7 = 2131978276;
        public static int a4 = 2131978277;
        public static int ab = 2131978278;
        public static int b7 = 2131978279;
        public static int b9 = 2131978280;
        public static int bc = 2131978281;
        public static int c9 = 2131978282;
        public static int cc = 2131978283;
        public static int ec = 2131978284;
        public static int fa = 2131978285;
        public static int g = 2131978286;
        public static int h = 2131978287;
        public static int h3 = 2131978288;
        public static int h8 = 2131978289;
        public static int i = 2131978290;
        public static int i8 = 2131978291;
        public static int ic = 2131978292;
        public static int j = 2131978293;
        public static int j8 = 2131978294;
        public static int k = 2131978295;
        public static int k8 = 2131978296;
        public static int kc = 2131978297;
        public static int l8 = 2131978298;
        public static int lb = 2131978299;
        public static int m6 = 2131978300;
        public static int n8 = 2131978301;
        public static int q = 2131978302;
        public static int r2 = 2131978303;
        public static int ra = 2131978304;
        public static int s2 = 2131978305;
        public static int s9 = 2131978306;
        public static int sb = 2131978307;
        public static int tb = 2131978308;
        public static int u = 2131978309;
        public static int vb = 2131978310;
        public static int w4 = 2131978311;
        public static int w5 = 2131978312;
        public static int wb = 2131978313;
        public static int y = 2131978314;
        public static int y5 = 2131978315;
        public static int z5 = 2131978316;
        public static int cancel_text = 2131978317;
        public static int fail = 2131978318;
        public static int ipc_cloud_disk_expired_data = 2131978319;
        public static int ipc_cloud_disk_service_expired = 2131978320;
        public static int ipc_cloud_disk_service_expired_hint = 2131978321;
        public static int ipc_cloud_disk_service_manage = 2131978322;
        public static int ipc_cloud_disk_service_unactivated = 2131978323;
        public static int ipc_cloud_disk_service_unactivated_hint = 2131978324;
        public static int ipc_cloud_disk_usage_data = 2131978325;
        public static int ipc_cloudstorage_title = 2131978326;
        public static int ipc_cloud_disk_service_in_use = 0x7f135b00;
        public static int ipc_errmsg_cloud_disk_limit_ch = 2131978327;
        public static int ipc_settings_switch_wf_manual_add = 2131978328;
        public static int ipc_station_product_ids = 2131978329;
        public static int ipc_storage_format_success = 2131978330;
        public static int ipc_storage_formatting = 2131978331;
        public static int ipc_storage_operation_failed = 2131978332;
        public static int ipc_storage_operation_success = 2131978333;
        public static int local_album_loading = 2131978334;
        public static int local_album_play_failed = 2131978335;
        public static int local_album_resume_failed = 2131978336;
        public static int local_album_retry = 2131978337;
        public static int operation_failed = 2131980415;
        public static int progress_message = 2131978338;
        public static int screenshot_saved_tips_android = 2131978339;

        private string() {}
    }

    public static final class style {
        public static int d = 2132043776;
        public static int e = 2132043777;
        public static int f = 2132043778;
        public static int i = 2132043779;
        public static int j = 2132043780;
        public static int l = 2132043781;
        public static int BirdIdentifyScanDialog = 2132043782;
        public static int BirdIdentifyScanDialogFull = 2132043783;

        private style() {}
    }
}
