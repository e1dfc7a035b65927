/*
 * Holds resource ids as static int fields: top-level ones plus drawable, id and layout groups.
 * Nothing is derived, so callers hand a field straight to a resource or view lookup. Because the
 * fields are non-final, each one is read at run time and cannot be used as a switch case label.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceIds {
    private ResourceIds() {}

    public static int cell_effective_period = 2131405000;
    public static int cell_recover_style = 2131405001;
    public static int forbidden_layout = 2131405163;
    public static int panel_laser_appoint_iv = 2131405597;
    public static int panel_laser_map_scale_layout = 2131405598;
    public static int panel_laser_materials_view = 2131405599;
    public static int panel_laser_room_property_view = 2131405600;
    public static int panel_laser_texture_layer = 2131405601;
    public static int panel_laser_virtual_map_layer = 2131405602;
    public static int panel_laser_virtual_path_layer = 2131405603;
    public static int panel_laser_virtual_pile_layer = 2131405604;
    public static int panel_laser_virtual_wall_layer = 2131405605;
    public static int pb_loading = 2131405612;
    public static int polygon_forbidden_layout = 2131405624;
    public static int polygon_sticker_layout = 2131405625;
    public static int pps_not_storage = 2131405626;
    public static int pps_open_storage = 2131405627;
    public static int spit_map = 2131405884;
    public static int sticker_layout = 2131405907;
    /**
     * tv_confirm has the same value as tv_confirm in ResourceIds2.id, but the two are separate
     * fields.
     */
    public static int tv_confirm = 2131406034;
    public static int tv_delete = 2131406047;
    public static int tv_error = 2131406085;
    public static int tv_loading = 2131406125;
    public static int tv_loading_err = 2131406126;
    public static int tv_wake_up = 2131406272;
    public static int ty_set_read_external_permission = 2131406289;

    public static final class drawable {
        /**
         * These drawable ids can be passed to ResourceHelper.getDrawable or
         * ResourceCompat.getDrawable, which load them through ContextCompat.getDrawable for the
         * given context.
         */
        public static int local_album_choose_full = 2131273759;
        public static int local_album_choose_none_line = 2131273760;

        private drawable() {}
    }

    public static final class id {
        public static int full_view = 2131405168;
        public static int item_choose = 2131405205;
        /**
         * photo_thumbnail_item appears both here and in layout, with different values. The nested
         * class decides which one a reference gets, so ResourceIds.id.photo_thumbnail_item and
         * ResourceIds.layout.photo_thumbnail_item cannot be swapped.
         */
        public static int photo_thumbnail_item = 2131405617;
        public static int total_time = 2131405947;

        private id() {}
    }

    public static final class layout {
        public static int photo_thumbnail_item = 2131601833;

        private layout() {}
    }
}
