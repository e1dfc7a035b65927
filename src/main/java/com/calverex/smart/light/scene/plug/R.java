package com.calverex.smart.light.scene.plug;

public final class R {
    private R() {}

    public static final class attr {
        public static int b = 2131030272;
        public static int c = 2131030273;
        public static int d = 2131030274;
        public static int e = 2131030275;
        public static int f = 2131030276;

        private attr() {}
    }

    public static final class bool {
        public static int a = 2131095808;

        private bool() {}
    }

    public static final class color {
        public static int c = 2131161344;
        public static int d = 2131161345;
        public static int e = 2131161346;
        public static int f = 2131161347;
        public static int g = 2131161348;

        private color() {}
    }

    public static final class drawable {
        public static int A = 2131292416;
        public static int E = 2131292417;
        public static int F = 2131292418;
        public static int G = 2131292419;
        public static int H = 2131292420;
        public static int I = 2131292421;
        public static int J = 2131292422;
        public static int K = 2131292423;
        public static int L = 2131292424;
        public static int M = 2131292425;
        public static int N = 2131292426;
        public static int O = 2131292427;
        public static int P = 2131292428;
        public static int Q = 2131292429;
        public static int R = 2131292430;
        public static int S = 2131292431;
        public static int T = 2131292432;
        public static int U = 2131292433;
        public static int V = 2131292434;
        public static int W = 2131292435;
        public static int X = 2131292436;
        public static int a = 2131292437;
        public static int b = 2131292438;
        public static int c = 2131292439;
        public static int d = 2131292440;
        public static int e = 2131292441;
        public static int f = 2131292442;
        public static int g = 2131292443;
        public static int ic_nuo_deng_faq = 2131292444;
        public static int ic_rhythm_faq = 2131292445;
        public static int ic_yuan_dan_faq = 2131292446;
        public static int j = 2131292447;
        public static int light_scene_ic_delay_action = 2131292448;
        public static int light_scene_ic_device_action = 2131292449;
        public static int n = 2131292450;
        public static int v = 2131292451;
        public static int w = 2131292452;
        public static int x = 2131292453;
        public static int y = 2131292454;
        public static int z = 2131292455;

        private drawable() {}
    }

    public static final class id {
        public static int B2 = 2131423488;
        public static int C1 = 2131423489;
        public static int D = 2131423490;
        public static int D0 = 2131423491;
        public static int D1 = 2131423492;
        public static int D2 = 2131423493;
        public static int E1 = 2131423494;
        public static int F1 = 2131423495;
        public static int G = 2131423496;
        public static int G1 = 2131423497;
        public static int G2 = 2131423498;
        public static int H = 2131423499;
        public static int H1 = 2131423500;
        public static int H2 = 2131423501;
        public static int I = 2131423502;
        public static int I1 = 2131423503;
        public static int I2 = 2131423504;
        public static int J = 2131423505;
        public static int J1 = 2131423506;
        public static int K1 = 2131423507;
        public static int L2 = 2131423508;
        public static int N2 = 2131423509;
        public static int O0 = 2131423510;
        public static int O2 = 2131423511;
        public static int P = 2131423512;
        public static int P0 = 2131423513;
        public static int Q = 2131423514;
        public static int Q0 = 2131423515;
        public static int R = 2131423516;
        public static int R0 = 2131423517;
        public static int R1 = 2131423518;
        public static int S = 2131423519;
        public static int S0 = 2131423520;
        public static int S2 = 2131423521;
        public static int T0 = 2131423522;
        public static int U = 2131423523;
        public static int V = 2131423524;
        public static int W0 = 2131423525;
        public static int W2 = 2131423526;
        public static int X0 = 2131423527;
        public static int X2 = 2131423528;
        public static int Y = 2131423529;
        public static int Y0 = 2131423530;
        public static int Y2 = 2131423531;
        public static int Z0 = 2131423532;
        public static int Z2 = 2131423533;
        public static int a3 = 2131423534;
        public static int action_scene_type_to_config = 2131423535;
        public static int action_scene_type_to_entity_select = 2131423536;
        public static int action_scene_type_to_faq = 2131423537;
        public static int b2 = 2131423538;
        public static int b3 = 2131423539;
        public static int c2 = 2131423540;
        public static int d2 = 2131423541;
        public static int e2 = 2131423542;
        public static int g2 = 2131423543;
        public static int g3 = 2131423544;
        public static int h1 = 2131423545;
        public static int i0 = 2131423546;
        public static int i1 = 2131423547;
        public static int j0 = 2131423548;
        public static int k0 = 2131423549;
        public static int k1 = 2131423550;
        public static int l0 = 2131423551;
        public static int m0 = 2131423552;
        public static int n0 = 2131423553;
        public static int n1 = 2131423554;
        public static int o0 = 2131423555;
        public static int o1 = 2131423556;
        public static int p = 2131423557;
        public static int p0 = 2131423558;
        public static int q0 = 2131423559;
        public static int t0 = 2131423560;
        public static int t2 = 2131423561;
        public static int u1 = 2131423562;
        public static int v = 2131423563;
        public static int v0 = 2131423564;
        public static int v1 = 2131423565;
        public static int w1 = 2131423566;
        public static int w2 = 2131423567;
        public static int x1 = 2131423568;
        public static int x2 = 2131423569;
        public static int y0 = 2131423570;
        public static int y1 = 2131423571;
        public static int y2 = 2131423572;
        public static int z1 = 2131423573;
        public static int ai_create_button = 2131400704;
        public static int manual_create_button = 2131400705;
        public static int next_button = 2131400706;
        public static int recycler_view = 2131400707;
        public static int step_indicator = 2131400708;
        public static int faq_icon = 2131400709;
        public static int scene_type_icon = 2131400710;
        public static int scene_type_name = 2131400711;
        public static int selected_mark = 2131400712;
        public static int dialog_content = 0x7f0a2a00;
        public static int rv_actions = 0x7f0a2a01;

        private id() {}
    }

    public static final class layout {
        public static int B = 2131620096;
        public static int D = 2131620097;
        public static int E = 2131620098;
        public static int F = 2131620099;
        public static int G = 2131620100;
        public static int H = 2131620101;
        public static int J = 2131620102;
        public static int K = 2131620103;
        public static int V = 2131620104;
        public static int W = 2131620105;
        public static int X = 2131620106;
        public static int Y = 2131620107;
        public static int Z = 2131620108;
        public static int a0 = 2131620109;
        public static int b0 = 2131620110;
        public static int c0 = 2131620111;
        public static int n = 2131620112;
        public static int q = 2131620113;
        public static int z = 2131620114;
        public static int light_scene_fragment_step_scene_type = 2131597312;
        public static int light_action_dialog_fragment = 0x7f0d2a00;

        private layout() {}
    }

    public static final class string {
        public static int A0 = 2132013312;
        public static int E0 = 2132013313;
        public static int G0 = 2132013314;
        public static int H0 = 2132013315;
        public static int I0 = 2132013316;
        public static int K0 = 2132013317;
        public static int L0 = 2132013318;
        public static int M = 2132013319;
        public static int M0 = 2132013320;
        public static int N = 2132013321;
        public static int N0 = 2132013322;
        public static int O = 2132013323;
        public static int O0 = 2132013324;
        public static int P = 2132013325;
        public static int Q0 = 2132013326;
        public static int R0 = 2132013327;
        public static int U0 = 2132013328;
        public static int V0 = 2132013329;
        public static int W0 = 2132013330;
        public static int Y = 2132013331;
        public static int amap_meta_key_name = 2132013332;
        public static int google_map_meta_key_name = 2132013333;
        public static int got_it = 2132013334;
        public static int i0 = 2132013335;
        public static int j0 = 2132013336;
        public static int l0 = 2132013337;
        public static int light_scene_action_delay = 2132013338;
        public static int light_scene_action_device = 2132013339;
        public static int light_scene_chun_jie_des = 2132013340;
        public static int light_scene_chun_jie_name = 2132013341;
        public static int light_scene_nuo_deng_des = 2132013342;
        public static int light_scene_nuo_deng_name = 2132013343;
        public static int light_scene_rhythm_faq_title = 2132013344;
        public static int light_scene_sheng_dan_des = 2132013345;
        public static int light_scene_sheng_dan_name = 2132013346;
        public static int light_scene_ying_yue_des = 2132013347;
        public static int light_scene_ying_yue_name = 2132013348;
        public static int light_scene_yuan_dan_des = 2132013349;
        public static int light_scene_yuan_dan_name = 2132013350;
        public static int m0 = 2132013351;
        public static int n0 = 2132013352;
        public static int no_rhythm_scenes_available = 2132013353;
        public static int p0 = 2132013354;
        public static int preset_template_syncing = 2132013355;
        public static int select_scene_type = 2132013356;

        private string() {}
    }

    public static final class style {
        public static int light_action_dialog_theme = 2132078848;

        private style() {}
    }

    public static final class styleable {
        public static int[] a = {2131030272, 2131030273, 2131030274, 2131030275, 2131030276};
        public static int b = 0;
        public static int c = 1;
        public static int d = 2;
        public static int e = 3;
        public static int f = 4;

        private styleable() {}
    }
}
