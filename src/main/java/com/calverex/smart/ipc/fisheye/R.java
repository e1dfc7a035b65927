package com.calverex.smart.ipc.fisheye;

public final class R {
    private R() {}

    public static final class anim {
        public static int a = 2130809088;
        public static int b = 2130809089;
        public static int c = 2130809090;
        public static int d = 2130809091;
        public static int e = 2130809092;
        public static int f = 2130809093;

        private anim() {}
    }

    public static final class drawable {
        public static int a = 2131267840;
        public static int b = 2131267841;
        public static int c = 2131267842;
        public static int camera_alert_tip = 2131257379;
        public static int camera_error_tip = 2131257402;
        public static int camera_full_screen_double_speak = 2131257403;
        public static int camera_full_screen_double_speaking = 2131257404;
        public static int camera_full_screen_talk = 2131257407;
        public static int camera_mute = 2131257418;
        public static int camera_panel_speak_load_dicator = 2131267843;
        public static int camera_panel_speak_selector = 2131267844;
        public static int camera_panel_talk_selector = 2131267845;
        public static int camera_panel_white_menu_close = 2131267846;
        public static int camera_panel_white_menu_more = 2131267847;
        public static int camera_station_signal_black_animation = 2131267848;
        public static int camera_success_tip = 2131257456;
        public static int camera_unmute = 2131257458;
        public static int d = 2131267849;
        public static int e = 2131267850;
        public static int f = 2131267851;
        public static int g = 2131267852;
        public static int h = 2131267853;
        public static int i = 2131267854;
        public static int ipc_camera_fisheye_mode_down = 2131267855;
        public static int ipc_camera_fisheye_mode_forward = 2131267856;
        public static int ipc_camera_fisheye_render_1to1 = 2131267857;
        public static int ipc_camera_fisheye_render_4screen = 2131267858;
        public static int ipc_camera_fisheye_render_4to1 = 2131267859;
        public static int ipc_camera_fisheye_render_ball = 2131267860;
        public static int ipc_camera_fisheye_render_comb = 2131267861;
        public static int ipc_camera_panel_mode_h = 2131267862;
        public static int ipc_camera_panel_mode_v = 2131267863;
        public static int ipc_camera_panel_voice_close = 2131267864;
        public static int ipc_camera_panel_voice_open = 2131267865;
        public static int j = 2131267866;
        public static int k = 2131267867;
        public static int l = 2131267868;
        public static int m = 2131267869;
        public static int n = 2131267870;
        public static int o = 2131267871;
        public static int p = 2131267872;
        public static int q = 2131267873;
        public static int r = 2131267874;
        public static int s = 2131267875;
        public static int t = 2131267876;
        public static int u = 2131267877;
        public static int v = 2131267878;
        public static int w = 2131267879;
        public static int x = 2131267880;
        public static int y = 2131267881;

        private drawable() {}
    }

    public static final class id {
        public static int A = 2131398912;
        public static int B = 2131398913;
        public static int C = 2131398914;
        public static int D = 2131398915;
        public static int E = 2131398916;
        public static int F = 2131398917;
        public static int G = 2131398918;
        public static int H = 2131398919;
        public static int I = 2131398920;
        // the full-screen camera views' id (ipc.camera.ui R.id.t1, the exit button)
        public static int J = 2131388511;
        public static int K = 2131398922;
        public static int L = 2131398923;
        public static int M = 2131398924;
        public static int N = 2131398925;
        public static int O = 2131398926;
        public static int P = 2131398927;
        public static int Q = 2131398928;
        public static int R = 2131398929;
        public static int S = 2131398930;
        public static int T = 2131398931;
        public static int U = 2131398932;
        public static int V = 2131398933;
        public static int W = 2131398934;
        public static int X = 2131398935;
        public static int Y = 2131398936;
        public static int Z = 2131398937;
        public static int a = 2131398938;
        public static int b = 2131398939;
        public static int c = 2131398940;
        public static int d = 2131398941;
        // the full-screen camera views' id (ipc.camera.ui R.id.l0, the clarity button)
        public static int e = 2131388490;
        // the full-screen camera views' id (ipc.camera.ui R.id.m0, the mute button)
        public static int f = 2131388492;
        public static int g = 2131398944;
        // the full-screen camera views' id (ipc.camera.ui R.id.p0, the record button)
        public static int h = 2131388497;
        public static int i = 2131398946;
        public static int j = 2131398947;
        // the full-screen camera views' id (ipc.camera.ui R.id.s0, the snapshot button)
        public static int k = 2131388508;
        // the full-screen camera views' id (ipc.camera.ui R.id.t0, the talk button)
        public static int l = 2131388510;
        public static int m = 2131398950;
        public static int n = 2131398951;
        public static int o = 2131398952;
        public static int p = 2131398953;
        public static int q = 2131398954;
        public static int r = 2131398955;
        public static int s = 2131398956;
        public static int t = 2131398957;
        public static int u = 2131398958;
        public static int v = 2131398959;
        public static int w = 2131398960;
        public static int x = 2131398961;
        public static int y = 2131398962;
        public static int z = 2131398963;

        private id() {}
    }

    public static final class layout {
        public static int a = 2131595520;
        public static int b = 2131595521;
        public static int c = 2131595522;
        public static int d = 2131595523;
        public static int e = 2131595524;
        public static int f = 2131595525;
        public static int g = 2131595526;

        private layout() {}
    }

    public static final class menu {
        public static int a = 2131661056;

        private menu() {}
    }

    public static final class string {
        public static int B = 2131988736;
        public static int D = 2131988737;
        public static int E = 2131988738;
        public static int F = 2131988739;
        public static int G = 2131988740;
        public static int I = 2131988741;
        public static int J = 2131988742;
        public static int b = 2131988743;
        public static int c = 2131988744;
        public static int connect_failed = 2131988745;
        public static int connecting = 2131988746;
        public static int device_sleeping = 2131988747;
        public static int dialog_cancel = 2131980362;
        public static int dialog_confirm = 2131980466;
        public static int e = 2131988748;
        public static int f = 2131988749;
        public static int g = 2131988750;
        public static int h = 2131988751;
        public static int hevc_update_tips = 2131988752;
        public static int i = 2131988753;
        public static int j = 2131988754;
        public static int monitor_failed = 2131988755;
        public static int operation_failed = 2131980415;
        public static int r = 2131988756;
        public static int record_failed = 2131988757;
        public static int record_saved = 2131988758;
        public static int retry = 2131988759;
        public static int s = 2131988760;
        public static int share_no_permission = 2131988761;
        public static int snapshot_saved = 2131988762;
        public static int stop_record_message = 2131988763;
        public static int stop_record_title = 2131988764;
        public static int v = 2131988765;
        public static int video_loading = 2131988766;
        public static int w = 2131988767;
        public static int wake_up = 2131988768;
        public static int waking_up = 2131988769;

        private string() {}
    }

    public static final class style {
        public static int a = 2132054272;

        private style() {}
    }
}
