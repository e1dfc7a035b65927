/*
 * Holds integer resource ids in one nested class per resource type (anim, id, layout, string,
 * style), read as TyRctResourceIds.string.save in the way an R class is read. The fields are not
 * final, so they are not compile-time constants, and the two cancel fields are separate ids.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class TyRctResourceIds {
    private TyRctResourceIds() {}

    public static final class anim {
        public static int slide_in_left = 2130815005;
        public static int slide_out_right = 2130815009;

        private anim() {}
    }

    public static final class id {
        public static int cancel = 2131404989;
        public static int list_view = 2131405416;

        private id() {}
    }

    public static final class layout {
        public static int dialog_bottom_list = 2131601634;

        private layout() {}
    }

    public static final class string {
        public static int cancel = 2131994699;
        public static int save = 2131995200;
        public static int ty_simple_confirm_title = 2131995572;

        private string() {}
    }

    public static final class style {
        public static int Theme_CustomDialog_Fullscreen_Animation = 2132060164;

        private style() {}
    }
}
