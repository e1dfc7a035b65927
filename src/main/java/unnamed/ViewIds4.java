/*
 * Holds int ids for the views of the login and guide screens, one public static field per view
 * name, read wherever code finds or compares those views.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ViewIds4 {
    private ViewIds4() {}

    /**
     * These fields are not final, so they are not compile-time constants: none can be a switch
     * case label, and any assignment changes the value for every reader.
     */
    public static int btn_complete_info = 2131404867;
    public static int btn_exit = 2131404874;
    public static int btn_experience_continue = 2131404875;
    public static int btn_login = 2131404880;
    public static int btn_perfect_information = 2131404886;
    public static int btn_register = 2131404887;
    public static int btn_register_account = 2131404888;
    public static int iv_bg = 2131405225;
    public static int iv_close = 2131405246;
    public static int iv_login_guide_icon = 2131405312;
    public static int iv_login_guide_oem_icon = 2131405313;
    public static int pg_loading = 2131405614;
    public static int rcv_experience_features = 2131405639;
    public static int rl_guide_btns = 2131405707;
    public static int toolbar_top_view = 2131405944;
    public static int tv_cmcc_service = 2131406027;
    public static int tv_privacy_link = 2131406185;
    public static int tv_try_it_now = 2131406264;
    public static int v_close_bg = 2131406302;
}
