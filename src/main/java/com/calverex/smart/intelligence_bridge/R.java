package com.calverex.smart.intelligence_bridge;

/**
 * 处理libs资源
 */
public final class R {

    private R() {}

    // layout
    public static final class layout {
        private layout() {}
        public static int fragment_smart = 2131571456;
        public static int fragmentLayout = 2131559388;
        public static int emptyViewLayout = 2131559650;
        public static int itemViewLayout = 2131559690;
        public static int loadingViewLayout = 2131559691;
    }

    // drawable
    public static final class drawable {
        private drawable() {}
        public static int smart_tab_icon_normal = 2131243776;
        public static int smart_tab_icon_selected = 2131243777;
        public static int floatButtonDrawable = 2131234093;
        public static int itemCardTopBgDrawable = 2131234564;
        public static int itemCardBottomBgDrawable = 2131234565;
    }

    // id
    public static final class id {
        private id() {}
        public static int toolbar = 2131374848;
        public static int home_nav = 2131374849;
        public static int avatar_view = 2131374850;
        public static int order_icon = 2131374851;
        public static int assistant_icon = 2131374852;
        public static int dpc_container = 2131374853;
        public static int additionalIconId = 2131362198;
        public static int emptyIconId = 2131362267;
        public static int specialIconId = 2131362871;
        public static int listViewId = 2131364011;
        public static int topLineId = 2131365173;
        public static int additionalTextId = 2131366808;
        public static int contentTextId = 2131366813;
        public static int emptyTextId = 2131367666;
    }

    // string
    public static final class string {
        private string() {}
        public static int agent_tab_title = 2131964672;
        public static int smart_tab_title = 2131964673;
        public static int failToGetOrdersString = 2131954009;
        public static int noMoreDataString = 2131958736;
        public static int loadingString = 2131959296;
    }

    // bool
    public static final class bool {
        private bool() {}
        public static int support_agent_tab_default = 2131047168;
        public static int isIot = 2131034417;
    }
}
