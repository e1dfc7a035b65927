package com.calverex.smart.personal.center.plug;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_android_auto = 2131251207;
        public static int ic_android_auto_style6 = 2131251208;
        public static int ic_customer_service = 2131251209;
        public static int ic_customer_service_style6 = 2131251210;
        public static int ic_default = 2131251211;
        public static int ic_default_style6 = 2131251212;
        public static int ic_device_list = 2131251213;
        public static int ic_device_list_style6 = 2131251214;
        public static int ic_family = 2131251215;
        public static int ic_gha_device = 2131251216;
        public static int ic_gha_device_style6 = 2131251217;
        public static int ic_health_center = 2131251218;
        public static int ic_health_center_style6 = 2131251219;
        public static int ic_help = 2131251220;
        public static int ic_help_style6 = 2131251221;
        public static int ic_mall = 2131251222;
        public static int ic_mall_style6 = 2131251223;
        public static int ic_message = 2131251224;
        public static int ic_message_style6 = 2131251225;
        public static int ic_more_service = 2131251226;
        public static int ic_more_service_style6 = 2131251227;
        public static int ic_outdoor_store = 2131251228;
        public static int ic_outdoor_store_style6 = 2131251229;
        public static int ic_phone_service = 2131251230;
        public static int ic_phone_service_style6 = 2131251231;
        public static int ic_protect_setting = 2131251232;
        public static int ic_protect_setting_style6 = 2131251233;
        public static int ic_space_info = 2131251234;
        public static int ic_space_info_style6 = 2131251235;
        public static int ic_third_service = 2131251236;
        public static int ic_third_service_style6 = 2131251237;
        // the cells' short names: the same art as the parser's names
        public static int A = 2131251226;
        public static int B = 2131251227;
        public static int C = 2131251228;
        public static int D = 2131251229;
        public static int m = 2131251213;
        public static int n = 2131251214;
        public static int o = 2131251215;
        public static int p = 2131251235;
        public static int c = 2131251216;
        public static int d = 2131251217;
        public static int w = 2131251222;
        public static int x = 2131251223;
        public static int a = 2131251207;
        public static int b = 2131251208;
        public static int u = 2131251234;
        public static int v = 2131251235;
        public static int I = 2131251236;
        public static int J = 2131251237;
        // the camera module setting cell's icon, normal and styled: the parser's default art (its type has none of its own)
        public static int g = 2131251211;
        public static int h = 2131251212;
        // the health centre cell's icon, normal and styled
        public static int q = 2131251218;
        public static int r = 2131251219;
        // the personal tab's icon, normal and selected
        public static int L = 2131251243;
        public static int M = 2131251244;
        // the online customer service cell's icon, normal and styled
        public static int k = 2131251209;
        public static int l = 2131251210;

        // the cards' arrows: light on a dark card, dark on a light one (block 0xcc)
        public static int ic_arrow_right_on_dark = 2131282947;
        public static int ic_arrow_right_on_light = 2131282948;
        public static int iotui_right_arrow_black = 2131282948;
        public static int iotui_left_arrow = 2131282947;

        private drawable() {}
    }

    public static final class string {
        // the camera module setting cell's title (block 0xcc)
        public static int f = 2132003840;
        // the cells' short names of the parser's titles
        public static int i = 2131972105;
        public static int q = 2131972100;
        public static int o = 2131972101;
        public static int u = 2131972104;
        public static int n = 2131972098;
        public static int h = 2131972109;
        public static int a = 2131972364;
        public static int t = 2131972107;
        public static int j = 2131972110;
        public static int s = 2131972106;
        public static int r = 2131972102;
        // the temporary exit cell's button
        public static int x = 2131972111;
        public static int personal_tab_title = 2131972363;
        public static int personal_android_auto = 2131972098;
        public static int personal_customer_service_setting = 2131972099;
        public static int personal_device_list = 2131972100;
        public static int personal_gha_device = 2131972101;
        public static int personal_health_center = 2131972102;
        public static int personal_help = 2131972103;
        public static int personal_mall = 2131972104;
        public static int personal_more_service = 2131972105;
        public static int personal_online_customer_service = 2131972106;
        public static int personal_outdoor_store = 2131972107;
        public static int personal_protect_setting = 2131972108;
        public static int personal_space_info = 2131972109;
        public static int personal_third_service = 2131972110;
        // the third-party services card's title and its items' badge (block 0xcc)
        public static int user_center_service_hall = 2132003841;
        public static int personal_service_new = 2132003842;

        private string() {}
    }

    public static final class bool {
        // whether the camera module setting is offered when the pack config doesn't say (block 0xcc)
        public static int b = 2131086337;

        private bool() {}
    }

    public static final class dimen {
        public static int personal_tab_cell_min_width = 2131185665;

        private dimen() {}
    }

    public static final class id {
        public static int personal_recycler_view = 2131382284;
        public static int personal_toolbar = 2131382285;
        public static int toolbar_menu_recycler_view = 2131382286;
        public static int personal_tab_cell_icon = 2131382287;
        public static int personal_tab_cell_title = 2131382288;
        public static int d = 2131382289;
        public static int H = 2131382290;
        public static int y = 2131382291;
        public static int G = 2131382292;
        public static int personal_profile_view = 2131382293;
        public static int j = 2131414028;
        public static int personal_tab_cell_badge = 2131414029;
        // the third-party services row and the personal info card (block 0xcc)
        public static int personal_cell_holder = 2131414030;
        public static int container = 2131414031;
        public static int gridLayout = 2131414032;
        public static int singleStub = 2131414033;
        public static int third_party_stub = 2131414034;
        public static int iv_background = 2131414035;
        public static int tv_item_name = 2131414036;
        public static int tv_more_service = 2131414037;
        public static int iv_arrow = 2131414038;
        public static int iv_arrow_image = 2131414039;
        public static int iv_icon = 2131414040;
        public static int badge = 2131414041;
        public static int tv_name = 2131414042;
        public static int tv_arrow = 2131414043;
        public static int item_personal_info_icon = 2131414044;
        public static int tv_icon = 2131414045;
        public static int item_personal_info_title = 2131414046;
        public static int item_personal_info_badge = 2131414047;

        private id() {}
    }

    public static final class layout {
        public static int personal_center_fragment = 2131578880;
        public static int personal_tab_cell = 2131578881;
        public static int e = 2131578882;
        public static int d = 2131578883;
        public static int h = 2131610627;
        public static int c = 2131610628;
        // the third-party services row (k), its card and items, and the personal info card (block 0xcc)
        public static int k = 2131610629;
        public static int personal_item_third_service_single = 2131610630;
        public static int personal_item_third_service_multi = 2131610631;
        public static int personal_third_party_view = 2131610632;
        public static int personal_third_party_view6 = 2131610633;
        public static int personal_third_party_multi_item_view = 2131610634;
        public static int personal_third_party_single_item_view = 2131610635;
        public static int personal_info_card_view = 2131610636;
        public static int personal_info_card_view6 = 2131610637;

        private layout() {}
    }

    public static final class styleable {
        public static int[] ComponentBaseRoot = {2130989056};
        public static int ComponentBaseRoot_componentName = 0;
        public static int[] ComponentStub = {2130989057};
        public static int ComponentStub_inflatedId = 0;

        private styleable() {}
    }
}
