/*
 * Holds resource ids only in nested color, drawable, id, layout and string groups, with no
 * top-level fields and no logic. Each nested class is its own namespace, so iv_icon here and
 * iv_icon in ResourceIds2.id are separate fields even though their values match. The fields are
 * static non-final ints, read at run time and open to reassignment.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceIds3 {
    private ResourceIds3() {}

    public static final class color {
        /**
         * These are colour ids. white equals ResIds.color.white and ResourceIds2.color.white, and
         * red is a separate id from the tuya_red colour in ResourceIds2.
         */
        public static int red = 2131142702;
        public static int uispecs_text_color_title_second = 2131142755;
        public static int white = 2131142756;

        private color() {}
    }

    public static final class drawable {
        /**
         * These drawable ids resolve through ResourceHelper.getDrawable or
         * ResourceCompat.getDrawable. A value that matches no drawable makes the underlying
         * Resources lookup throw Resources.NotFoundException.
         */
        public static int scene_action_message = 2131273770;
        public static int scene_action_phone = 2131273771;
        public static int scene_action_sms = 2131273772;
        public static int scene_control_device = 2131273774;
        public static int scene_delay = 2131273776;
        public static int scene_manual = 2131273780;
        public static int scene_mist_icon_qt = 2131273781;
        public static int scene_smart = 2131273782;

        private drawable() {}
    }

    public static final class id {
        /**
         * timePicker here equals ResId.timePicker, and iv_icon equals ResourceIds2.id.iv_icon.
         * Each is still a separate field.
         */
        public static int checkbox_all_day = 2131405010;
        public static int checkbox_custom = 2131405011;
        public static int checkbox_day = 2131405012;
        public static int checkbox_night = 2131405013;
        public static int fl_add_period_repeat = 2131405147;
        public static int fl_location = 2131405156;
        public static int img_circle = 2131405195;
        public static int iv_checked = 2131405242;
        public static int iv_cover = 2131405261;
        public static int iv_icon = 2131405294;
        public static int rl_all_day = 2131405675;
        public static int rl_cover = 2131405688;
        public static int rl_custom = 2131405689;
        public static int rl_day = 2131405691;
        public static int rl_night = 2131405721;
        public static int timePicker = 2131405927;
        public static int tv_add_period_repeat_setting = 2131405992;
        public static int tv_city_name = 2131406020;
        public static int tv_custom = 2131406043;
        public static int tv_status = 2131406241;
        public static int tv_title = 2131406262;
        public static int ty_outline = 2131406288;

        private id() {}
    }

    public static final class layout {
        /**
         * scene_dialog_effective_period holds the same id as
         * ResLayout.scene_dialog_effective_period.
         */
        public static int scene_activity_effective_period = 2131601845;
        public static int scene_dialog_effective_period = 2131601847;
        public static int scene_recycle_item_cover = 2131601866;
        public static int scene_recycle_item_device_task = 2131601867;

        private layout() {}
    }

    public static final class string {
        public static int auto_test_toolbar_menu = 2131994678;
        /**
         * clock_timer_once, everyday, weekday and weekend repeat the values in ResString, as do
         * scene_custom_sub, scene_effective_period_err and scene_valid_time further down this
         * group.
         */
        public static int clock_timer_once = 2131994707;
        public static int everyday = 2131994755;
        public static int group_item_flag = 2131994814;
        public static int next = 2131995137;
        public static int scene_can_not_add_location_auto = 2131995206;
        public static int scene_color = 2131995207;
        public static int scene_custom_sub = 2131995210;
        public static int scene_delay = 2131995212;
        public static int scene_effective_period_err = 2131995213;
        public static int scene_note_notice = 2131995224;
        public static int scene_phone_notice = 2131995226;
        public static int scene_push_message_open = 2131995228;
        public static int scene_push_message_phone = 2131995229;
        /**
         * Hour, minute and second each have their own string id, so choosing a unit means choosing
         * one of these three fields rather than passing a parameter.
         */
        public static int scene_time_unit_hour = 2131995231;
        public static int scene_time_unit_minute = 2131995232;
        public static int scene_time_unit_second = 2131995233;
        public static int scene_valid_time = 2131995237;
        public static int ty_automatic = 2131995336;
        public static int ty_choose_exe_secene = 2131995349;
        public static int ty_choose_touch_smart = 2131995350;
        public static int ty_disable = 2131995389;
        public static int ty_exe = 2131995394;
        public static int ty_mesh_ble_not_cnnct_gw = 2131995464;
        public static int ty_scene = 2131995541;
        public static int ty_smart_scene_device_offline = 2131995573;
        public static int ty_touch = 2131995590;
        public static int weekday = 2131995611;
        public static int weekend = 2131995612;

        private string() {}
    }
}
