/*
 * Holds resource ids as static int fields: a few at top level and the rest in nested anim, attr,
 * color, dimen, drawable, id, layout, menu and string groups, as in an Android R class. Each field
 * is a plain value that callers pass to the matching lookup, such as colours to
 * ResourceCompat.getColor, drawables to ResourceCompat.getDrawable and strings to
 * Context.getString. The fields are static and non-final, so they are not constants and any class
 * may overwrite them. Many values repeat in other holders, and each copy is its own field.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceIds2 {
    private ResourceIds2() {}

    /**
     * Apart from toolbar, these top-level values equal the same-named fields of ResIds, and
     * changing a value here leaves the ResIds copy unchanged.
     */
    public static int gzl_capsule_view = 2131405180;
    public static int progress_webview_loading = 2131405632;
    public static int toolbar = 2131405934;
    public static int tv_experience_tag = 2131406088;
    public static int webview_container = 2131406352;

    public static final class anim {
        public static int slide_in_left = 2130815005;
        public static int slide_out_right = 2130815009;

        private anim() {}
    }

    public static final class attr {
        /**
         * This is an attribute id, not a drawable or colour. It has to be resolved against the
         * current theme, for example with Theme.resolveAttribute, before it gives a concrete
         * resource.
         */
        public static int icon_none_content = 2131011605;

        private attr() {}
    }

    public static final class color {
        /**
         * Each value is an id, not a colour. ResourceCompat.getColor or ResColorHelper.getColor
         * turns it into the colour for the context's theme. white equals white in ResIds.color and
         * ResourceIds3.color.
         */
        public static int color_F8F8F8 = 2131142661;
        public static int panel_menu_text_color = 2131142698;
        public static int primary_button_bg_color = 2131142701;
        public static int tuya_red = 2131142709;
        public static int uispecs_text_color_title = 2131142754;
        public static int white = 2131142756;

        private color() {}
    }

    public static final class dimen {
        /**
         * These are dimension ids. The pixel size comes from a lookup such as
         * Resources.getDimensionPixelSize and so depends on the device's screen density.
         */
        public static int dp_24 = 2131208210;
        public static int mg_28 = 2131208230;
        public static int mg_30 = 2131208231;
        public static int mg_48 = 2131208232;
        public static int mg_68 = 2131208234;

        private dimen() {}
    }

    public static final class drawable {
        /**
         * Drawable ids resolve through ResourceHelper.getDrawable or ResourceCompat.getDrawable.
         * The Kotlin helper is typed Drawable? because ContextCompat.getDrawable can return null.
         */
        public static int panel_list_divider = 2131273764;
        public static int panel_shape_delete_red = 2131273765;
        public static int panel_switch_device_default_icon = 2131273766;
        public static int panel_sync_selected = 2131273767;
        public static int panel_sync_unselected = 2131273768;

        private drawable() {}
    }

    public static final class id {
        /**
         * tv_confirm and iv_icon in this group repeat the values of ResourceIds.tv_confirm and
         * ResourceIds3.id.iv_icon.
         */
        public static int action_group_position = 2131404809;
        public static int action_group_rename = 2131404810;
        public static int iv_check = 2131405241;
        public static int iv_icon = 2131405294;
        public static int list_background_tip = 2131405415;
        public static int ll_device_list = 2131405439;
        public static int ll_empty_list = 2131405446;
        public static int ll_panel_content = 2131405455;
        public static int ll_switch_automation_info = 2131405478;
        public static int ll_switch_group_info = 2131405479;
        public static int ll_switch_info = 2131405480;
        public static int lv_group_device_list = 2131405500;
        public static int menu_title = 2131405531;
        public static int panel_choose_switch = 2131405594;
        public static int panel_current_switch_item = 2131405595;
        public static int rl_content = 2131405686;
        public static int rl_link_empty = 2131405712;
        public static int rl_panel_choose_switch_rl = 2131405724;
        public static int rl_panel_device_switch = 2131405725;
        public static int rv_dev_list = 2131405769;
        public static int rv_fail_result_list = 2131405772;
        public static int rv_link_list = 2131405779;
        public static int rv_recycler_device_switch_automation_info = 2131405799;
        public static int rv_recycler_device_switch_group_info = 2131405800;
        public static int rv_recycler_device_switch_info = 2131405801;
        public static int rv_ry_devices = 2131405806;
        public static int sd_dev_icon = 2131405840;
        public static int space_line = 2131405878;
        public static int srl_group_edit_container = 2131405886;
        public static int sv_panel_scroll = 2131405916;
        public static int tv_btn_add_link = 2131406007;
        public static int tv_cancel = 2131406013;
        public static int tv_clear_choose = 2131406021;
        public static int tv_confirm = 2131406034;
        public static int tv_dev_name = 2131406049;
        public static int tv_dev_room = 2131406050;
        public static int tv_group_create_tx = 2131406108;
        public static int tv_menu_list_sub_title = 2131406138;
        public static int tv_menu_list_title = 2131406139;
        public static int tv_panel_device_name = 2131406163;
        public static int tv_panel_menu_arrow = 2131406165;
        public static int tv_panel_menu_list_info = 2131406166;
        public static int tv_panel_menu_list_title = 2131406167;
        public static int tv_panel_multi_switch_tv = 2131406168;
        public static int tv_panel_switch_name = 2131406169;
        public static int tv_panel_switch_name1 = 2131406170;

        private id() {}
    }

    public static final class layout {
        /**
         * Layout ids are meant for inflation or setContentView. An id from the id group passed
         * here would point at the wrong type of resource.
         */
        public static int activity_zigbee_controller_group = 2131601466;
        public static int panel_activity_add_group_device_result = 2131601762;
        public static int panel_activity_choose_link = 2131601765;
        public static int panel_activity_dev_link = 2131601766;
        public static int panel_activity_dev_multi_link = 2131601767;
        public static int panel_activity_dev_multi_smart = 2131601768;
        public static int panel_activity_dev_sync_control = 2131601770;
        public static int panel_activity_dev_sync_control_setting = 2131601771;
        public static int panel_activity_smart_device = 2131601773;
        public static int panel_dev_sync_control_list_item = 2131601774;
        public static int panel_link_list_header = 2131601779;
        public static int panel_list_group_device_item = 2131601782;
        public static int panel_recycle_switch_item = 2131601787;
        public static int panel_recycler_item_dev_menu = 2131601788;
        public static int panel_recycler_switch_item_dev_menu = 2131601789;

        private layout() {}
    }

    public static final class menu {
        /**
         * Menu ids are the kind passed to MenuInflater.inflate or Toolbar.inflateMenu.
         */
        public static int toolbar_top_back_done = 2131666985;
        public static int toolbar_top_save_done = 2131666986;

        private menu() {}
    }

    public static final class string {
        /**
         * cancel, done and ty_delete hold the same values as the fields of those names in
         * ResourceStrings, so a string can be read through either holder.
         */
        public static int cancel = 2131994699;
        public static int choose_link = 2131994703;
        public static int data_updating = 2131994741;
        public static int done = 2131994749;
        public static int link_device_empty = 2131995101;
        public static int link_limit = 2131995102;
        public static int menu_title_link = 2131995115;
        public static int ty_delete = 2131995371;
        public static int ty_device_bind_select_smart_device = 2131995375;
        public static int ty_zigbee_pair_empty_tip = 2131995601;
        public static int ty_zigbee_pair_title = 2131995602;
        /** A group's add and remove failures (block 0xa7; texts chosen here). */
        public static int group_device_add_failed = 0x7f13a716;
        /**
         * This is written in hex like the field above it and is exactly one more than it. A hex
         * literal is the same int type as the decimal values around it.
         */
        public static int group_device_remove_failed = 0x7f13a717;

        private string() {}
    }
}
