package com.calverex.sensor.rangefinder;

public final class R {
    private R() {}

    public static final class color {
        public static int a = 2131131392;
        public static int b = 2131131393;
        public static int c = 2131131394;

        private color() {}
    }

    public static final class drawable {
        public static int n = 2131262464;
        public static int o = 2131262465;
        public static int line_shape_selected = 2131256320;
        public static int line_shape_normal = 2131256321;
        public static int rect_shape_selected = 2131256322;
        public static int rect_shape_normal = 2131256323;
        public static int ic_toolbar_action_dark = 2131256324;
        public static int ic_toolbar_action_light = 2131256325;
        public static int text_mark_shown = 2131256326;
        public static int text_mark_hidden = 2131256327;
        public static int undo_enabled = 2131256328;
        public static int undo_disabled = 2131256329;

        private drawable() {}
    }

    public static final class id {
        public static int a = 2131390483;
        public static int b = 2131390495;
        public static int canvas_view = 2131387392;
        public static int distance_value_text = 2131387393;
        public static int clear_layout = 2131387394;
        public static int rect_shape_layout = 2131387395;
        public static int rect_shape_button = 2131387396;
        public static int line_shape_layout = 2131387397;
        public static int line_shape_button = 2131387398;
        public static int draw_title = 2131387399;
        public static int confirm_button = 2131387400;
        public static int undo_button = 2131387401;
        public static int text_button = 2131387402;
        public static int text_mark_button = 2131387403;
        public static int tool_layout = 2131387404;
        public static int distance_list = 2131387405;
        public static int distance_item_value = 2131387406;

        private id() {}
    }

    public static final class layout {
        public static int c = 2131587079;
        public static int d = 2131587094;
        public static int activity_thing_draw_view = 2131584000;
        public static int item_distance_value = 2131584001;

        private layout() {}
    }

    public static final class string {
        public static int new_drawing_title = 2131977216;
        public static int default_error_message = 2131977217;
        public static int error_dialog_confirm = 2131977218;
        public static int dialog_exit = 2131977219;
        public static int distance_input_title = 2131977220;
        public static int input_hint = 2131977221;
        public static int dialog_confirm = 2131977222;
        public static int text_input_title = 2131977223;
        public static int no_item_selected = 2131977224;
        public static int save_changes_message = 2131977225;
        public static int dialog_save = 2131977226;
        public static int text_too_long = 2131977227;
        public static int loading_message = 2131977228;
        public static int save_success = 2131977229;
        public static int default_theme_color = 2131977230;

        private string() {}
    }
}
