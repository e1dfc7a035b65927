package com.calverex.smart.rnplugin.trctscenepanelmanager;

public final class R {

    public static final class drawable {
        public static int drawableId1 = 2131234209;
        public static int drawableId2 = 2131234210;
        public static int drawableId3 = 2131234211;
        public static int drawableId4 = 2131234243;
        public static int drawableId5 = 2131234244;
        public static int drawableId6 = 2131234262;
        public static int drawableId7 = 2131234419;
        public static int drawableId8 = 2131234430;
        public static int drawableId9 = 2131234433;
        // the scene panel's icons (ScenePanelUtils): placeholders in this part's block 0xa7
        public static int scene_icon_device = 0x7f08a701;
        public static int scene_icon_rule_trigger = 0x7f08a702;
        public static int scene_icon_rule = 0x7f08a703;
        public static int scene_icon_app_push = 0x7f08a704;
        public static int scene_icon_sms = 0x7f08a705;
        public static int scene_icon_mobile_voice = 0x7f08a706;
        public static int scene_icon_delay = 0x7f08a707;
        public static int scene_icon_entity_type_6 = 0x7f08a708;
        public static int scene_icon_entity_type_10 = 0x7f08a709;

        private drawable() {
        }
    }

    private R() {
    }

    public static final class string {
        private string() {
        }
    }
}
