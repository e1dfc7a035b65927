/*
 * Groups the resource ids those screens look up into one holder per kind. Ids the login module
 * owns are read from its R class or from the app's shared holders, so they follow whatever those
 * assign. The rest are fixed values in the 0x41 block, where each holder keeps its own type byte:
 * 0d for layouts, 0a for ids, 13 for strings and 06 for colours.
 */
package unnamed;

/**
 * Resource ids of the older sign-in screens (the third sign-up style and its region picker), R form:
 * the login module's ids where it holds the resource, the rest in block 0x41 (resources named r_ and
 * the id in hex).
 */
public final class LoginResource {
    private LoginResource() {}

    public static final class LayoutRes {
        /** The third style's sign-up page: the sign-up fields, the agreement row and the mode switch. */
        public static int login_activity_register = 0x7f0d4100;
        /**
         * The next entry after the sign-up page; any new layout here must take an unused low byte
         * so the ids stay distinct.
         */
        public static int login_activity_data_area_select = 0x7f0d4101;

        private LayoutRes() {}
    }

    public static final class IdRes {
        /**
         * These resolve to the values the login module's build assigns, so they are referenced
         * rather than written out.
         */
        public static int login_register_toolbar_top_view = com.calverex.smart.login.R.id.login_register_toolbar_top_view;
        public static int tv_title = com.calverex.smart.login.R.id.tv_title;
        public static int toolbar_right = com.calverex.smart.login.R.id.toolbar_right;
        public static int tv_country_info = com.calverex.smart.login.R.id.tv_country_info;
        public static int img_clear = com.calverex.smart.login.R.id.img_clear;
        public static int edt_account = com.calverex.smart.login.R.id.edt_account;
        public static int tv_error_msg = com.calverex.smart.login.R.id.tv_error_msg;
        public static int btn_register = com.calverex.smart.login.R.id.btn_register;
        public static int rl_country_code = com.calverex.smart.login.R.id.rl_country_code;
        public static int tv_privacy_agreement = com.calverex.smart.login.R.id.tv_privacy_agreement;
        public static int vp_foreign = com.calverex.smart.login.R.id.vp_foreign;
        /**
         * Ids the module lacks count up from 0x7f0a4100 in order; a new one would take 0x7f0a4105.
         */
        public static int tgl_agree_privacy = 0x7f0a4100;
        public static int ll_tgl_agree = 0x7f0a4101;
        public static int ll_change_mode = 0x7f0a4102;
        public static int tv_change_mode = 0x7f0a4103;
        public static int rcv_data_area = 0x7f0a4104;

        private IdRes() {}
    }

    /**
     * Strings from the module's R come first, then two from the shared string holder, then the
     * fixed 0x41 entries.
     */
    public static final class StringRes {
        public static int login_register = com.calverex.smart.login.R.string.login_register;
        public static int login_email = com.calverex.smart.login.R.string.login_email;
        public static int login_phone = com.calverex.smart.login.R.string.login_phone;
        public static int login_error_gotologin = com.calverex.smart.login.R.string.login_error_gotologin;
        public static int ty_input_validate_code = com.calverex.smart.login.R.string.ty_input_validate_code;
        public static int service_agreement = com.calverex.smart.login.R.string.service_agreement;
        public static int privacy = com.calverex.smart.login.R.string.privacy;
        public static int ty_cancel = com.calverex.smart.login.R.string.ty_cancel;
        /**
         * These two come from the app's shared string holder rather than the login module's R.
         */
        public static int login_and = unnamed.StringRes.login_and;
        public static int ty_agree = unnamed.StringRes.ty_agree;
        /**
         * The fixed strings run from 0x7f134100 through 0x7f134109 without gaps.
         */
        public static int ty_private_user_agree_tip = 0x7f134100;
        public static int login_title_region_select = 0x7f134101;
        public static int login_dialog_region_needagree_title = 0x7f134102;
        public static int login_dialog_region_needagree_content = 0x7f134103;
        public static int login_dialog_notmatch_title = 0x7f134104;
        public static int login_dialog_notmatch_content = 0x7f134105;
        public static int login_dialog_changeregion_content = 0x7f134106;
        public static int login_dialog_notmatch_sure = 0x7f134107;
        public static int login_register_change_to_phone = 0x7f134108;
        public static int login_register_change_to_email = 0x7f134109;

        private StringRes() {}
    }

    public static final class ColorRes {
        /**
         * Taken from the shared colour holder; only color_22242C is a fixed value here.
         */
        public static int device_subtitle_font = ColorIds.device_subtitle_font;
        public static int color_22242C = 0x7f064100;

        private ColorRes() {}
    }

    public static final class DrawableRes {
        /**
         * The only drawable, and it is read from the login module's R.
         */
        public static int uispecs_menu_back = com.calverex.smart.login.R.drawable.uispecs_menu_back;

        private DrawableRes() {}
    }
}
