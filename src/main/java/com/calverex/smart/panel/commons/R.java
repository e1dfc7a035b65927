package com.calverex.smart.panel.commons;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int floating_agent_exit = 2130791937;
        public static int animSlot1 = 2130772068;
        public static int animSlot2 = 2130772069;
        public static int animSlot3 = 2130772139;

        private anim() {
        }
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class drawable {
        public static int floating_agent_bg = 2131250715;
        public static int floating_agent_bg_dock_left = 2131250716;
        public static int floating_agent_bg_dock_right = 2131250717;
        public static int ic_switch_checked = 2131250718;
        public static int ic_switch_unchecked = 2131250719;
        public static int drawableSlot1 = 2131232278;
        public static int drawableSlot2 = 2131232279;
        public static int drawableSlot3 = 2131232280;
        public static int drawableSlot4 = 2131233672;
        public static int drawableSlot5 = 2131233673;
        public static int drawableSlot6 = 2131234181;

        public static int risk_tip_icon = 2131291136;

        private drawable() {
        }
    }

    public static final class id {
        public static int agent_bg = 2131381970;
        public static int iv_agent = 2131381971;
        public static int ivClose = 2131381972;
        public static int tvTitle = 2131381973;
        public static int openedHint = 2131381974;
        public static int rvAgents = 2131381975;
        public static int ivPullBackground = 2131381976;
        public static int ivFloatingAgent = 2131381977;
        public static int tvInAIHint = 2131381978;
        public static int tvDontNotify = 2131381979;
        public static int ivSwitch = 2131381980;
        public static int iv_agent_icon = 2131381981;
        public static int tv_agent_name = 2131381982;
        public static int cl_agent_item = 2131381983;
        public static int guideCardId = 2131365502;
        public static int guideContainerId = 2131363608;
        public static int guideImageId = 2131362804;
        public static int guidePagerId = 2131365500;
        public static int guideTabsId = 2131366657;
        public static int idSlot1 = 2131362003;
        public static int idSlot10 = 2131363971;
        public static int idSlot11 = 2131363972;
        public static int idSlot12 = 2131363979;
        public static int idSlot13 = 2131364093;
        public static int idSlot14 = 2131364709;
        public static int idSlot19 = 2131365644;
        public static int idSlot2 = 2131362334;
        public static int idSlot21 = 2131366102;
        public static int idSlot23 = 2131366787;
        public static int idSlot24 = 2131366795;
        public static int idSlot25 = 2131366856;
        public static int idSlot26 = 2131366874;
        public static int idSlot3 = 2131362613;
        public static int idSlot4 = 2131362630;
        public static int idSlot7 = 2131363932;
        public static int idSlot8 = 2131363943;
        public static int idSlot9 = 2131363960;
        public static int idSlotUpperA = 2131366923;
        public static int idSlotUpperB = 2131366924;
        public static int idSlotUpperC = 2131367711;
        public static int idSlotUpperD = 2131367987;
        public static int idSlotUpperE = 2131367997;
        public static int idSlotUpperF = 2131368019;
        public static int pullDownViewId = 2131365738;
        public static int videoCardId = 2131365639;
        public static int videoTextureId = 2131365637;

        public static int tv_policy_title = 2131422208;
        public static int tv_policy_explain = 2131422209;
        public static int iv_policy_close = 2131422210;
        public static int btn_policy_confirm = 2131422211;
        public static int cb_policy_agree = 2131422212;
        public static int ll_policy_container = 2131422213;
        public static int panel_policy_container = 2131422214;
        public static int tv_title = 2131422215;
        public static int tv_tip = 2131422216;
        public static int iv_icon = 2131422217;

        private id() {
        }
    }

    public static final class layout {
        public static int floating_agent_view = 2131578438;
        public static int item_ai_agent = 2131578439;
        public static int layout_pull_down_agents = 2131578440;
        public static int layout_floating_agent_hint = 2131578441;
        public static int dialog_dont_notify = 2131578442;
        public static int activityPanelImageGuideFullscreenLayout = 2131558589;
        public static int activityPanelImageGuideLayout = 2131558588;
        public static int activityPanelVideoGuideFullscreenLayout = 2131558591;
        public static int activityPanelVideoGuideLayout = 2131558590;
        public static int fragmentPanelAiAgentLayout = 2131559366;
        public static int itemGuideImageLayout = 2131559587;
        public static int layoutSlot11 = 2131560259;
        public static int layoutSlot12 = 2131560260;
        public static int layoutSlot13 = 2131560833;
        public static int layoutSlot14 = 2131560852;
        public static int layoutSlot5 = 2131559211;
        public static int layoutSlot6 = 2131559231;
        public static int layoutSlot8 = 2131559372;
        public static int layoutSlot9 = 2131559574;

        public static int panel_policy_authorize_dialog = 2131618816;
        public static int panel_policy_authorize_fragment = 2131618817;
        public static int dialog_risk_tip_title = 2131618818;

        private layout() {
        }
    }

    public static final class raw {
        public static int pull_down_ai = 2131906048;
        public static int rawSlot1 = 2131886094;

        private raw() {
        }
    }

    public static final class string {
        public static int pull_in_ai_countdown_hint = 2131971658;
        public static int pull_in_ai_hint = 2131971659;
        public static int app_pull_in_ai_countdown = 2131971660;
        public static int dont_notify_title = 2131971661;
        public static int stringSlot1 = 2131952706;
        public static int stringSlot10 = 2131956729;
        public static int stringSlot11 = 2131956730;
        public static int stringSlot12 = 2131960436;
        public static int stringSlot2 = 2131956261;
        public static int stringSlot3 = 2131956267;
        public static int stringSlot4 = 2131956268;
        public static int stringSlot5 = 2131956269;
        public static int stringSlot6 = 2131956326;
        public static int stringSlot7 = 2131956342;
        public static int stringSlot8 = 2131956343;
        public static int stringSlot9 = 2131956711;

        public static int panel_license_agree = 2132012032;
        public static int panel_mini_app_dialog_title = 2132012033;
        public static int panel_mini_app_dialog_content = 2132012034;
        public static int panel_mini_app_dialog_confirm = 2132012035;
        public static int panel_mini_app_dialog_cancel = 2132012036;
        public static int risk_tip_title = 2132012037;
        public static int risk_tip_content = 2132012038;
        public static int risk_tip_confirm = 2132012039;

        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class styleable {
        public static int[] styleableSlot1 = {2130968668};
        public static int[] styleableSlot2 = {2130968712, 2130969989};
        public static int[] styleableSlot3 = {2130969962, 2130969963, 2130969964};

        private styleable() {
        }
    }
}
