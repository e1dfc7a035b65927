/*
 * Static resource ids: animation ids at the top level, and a few colour, drawable and view ids in
 * nested classes named by resource kind. Several values repeat those in the sibling animation
 * classes; slide_bottom_to_top, for instance, is also in AnimIds and AnimRes3. A changed id must
 * therefore change in each class that holds it.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AnimRes2 {
    /**
     * Keeps the class from being instantiated; only its static ids are read.
     */
    private AnimRes2() {}

    /**
     * No field is final, so none is a constant expression, and none can serve as a switch case
     * label.
     */
    public static int camera_c_push_up_in = 2130814979;
    public static int camera_full_down_anim = 2130814980;
    public static int camera_full_up_anim = 2130814981;
    public static int camera_loading_anim = 2130814982;
    public static int camera_newui_push_down_out = 2130814983;
    public static int camera_newui_push_up_in = 2130814984;
    public static int camera_push_down_in = 2130814985;
    public static int camera_push_down_out = 2130814986;
    public static int camera_push_left_in = 2130814987;
    public static int camera_push_left_out = 2130814988;
    public static int camera_push_up_out = 2130814989;
    public static int camera_slide_bottom_in = 2130814990;
    public static int camera_slide_bottom_out = 2130814991;
    public static int light_panel_close = 2130814995;
    public static int light_panel_open = 2130814996;
    public static int record_anim = 2130815001;
    public static int slide_bottom_to_top = 2130815004;
    public static int slide_none_medium_time = 2130815007;

    /**
     * These hold the same values as AnimIds.slide_in_left and AnimIds.slide_out_right.
     */
    public static final class SlideAnimRes {
        public static int slide_in_left = 2130815005;
        public static int slide_out_right = 2130815009;

        private SlideAnimRes() {}
    }

    public static final class color {
        public static int gesture_password_error_line = 2131142686;
        public static int gesture_password_normal_line = 2131142687;

        private color() {}
    }

    public static final class drawable {
        public static int arrow_more = 2131273728;

        private drawable() {}
    }

    public static final class id {
        public static int sb_subtitle = 2131405831;

        private id() {}
    }
}
