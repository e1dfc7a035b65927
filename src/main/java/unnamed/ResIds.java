/*
 * Holds integer resource ids as static fields: some at top level, the rest in nested color, id,
 * layout and styleable groups, grouped by resource type the way an Android R class is. No value is
 * computed or checked, so callers read a field and pass it to a lookup, for example a color id to
 * ResColorHelper.getColor.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResIds {
    private ResIds() {}

    /**
     * These fields are static but not final, so they are not compile-time constants: they cannot
     * be switch case labels, and any class can reassign them. gzl_capsule_view,
     * progress_webview_loading, tv_experience_tag and webview_container also appear in
     * ResourceIds2 with the same values, but each copy is its own field.
     */
    public static int gzlToolbar = 2131405179;
    public static int gzl_capsule_view = 2131405180;
    public static int gzl_loading_anim_view = 2131405181;
    public static int gzl_more_view = 2131405182;
    public static int image_mini_logo = 2131405192;
    public static int layoutContainer = 2131405395;
    public static int miniapp_exception_button = 2131405547;
    public static int miniapp_exception_content = 2131405548;
    public static int miniapp_exception_icon = 2131405549;
    public static int miniapp_exception_title = 2131405550;
    public static int miniapp_layout_exception = 2131405551;
    public static int miniapp_layout_skeleton = 2131405552;
    public static int progress_webview_loading = 2131405632;
    public static int swipe_layout_container = 2131405920;
    public static int tv_experience_tag = 2131406088;
    public static int webview_container = 2131406352;

    public static final class color {
        /**
         * white holds the same id as white in ResourceIds2.color and ResourceIds3.color.
         */
        public static int text_gray = 2131142706;
        public static int white = 2131142756;

        private color() {}
    }

    public static final class id {
        public static int ll_btn = 2131405427;
        public static int progress = 2131405629;
        public static int rv_text = 2131405813;
        public static int text = 2131405924;

        private id() {}
    }

    public static final class layout {
        public static int uipsecs_loading_button = 2131601905;

        private layout() {}
    }

    public static final class styleable {
        /**
         * Each LoadingButton_ index below selects one entry of this array, and the value at that
         * index in a TypedArray built from it. For example, LoadingButton_textColor is 5, which
         * picks the sixth id. The indexes run from 0 to 6 over the seven entries, so adding or
         * reordering an entry means renumbering them.
         */
        public static int[] LoadingButton = {2131011626, 2131011627, 2131011628, 2131011629, 2131011630, 2131011631, 2131011632};
        public static int LoadingButton_disableDrawable = 0;
        public static int LoadingButton_loadingDrawable = 1;
        public static int LoadingButton_normalDrawable = 2;
        public static int LoadingButton_state = 3;
        public static int LoadingButton_text = 4;
        public static int LoadingButton_textColor = 5;
        public static int LoadingButton_textDisableColor = 6;

        private styleable() {}
    }
}
