package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdRes7 {
    private IdRes7() {}

    public static int body_layout = 2131404849;
    public static int fl_set_success = 2131405160;
    public static int iv_forgot_password = 2131405285;
    public static int iv_gesture_success = 2131405290;
    public static int iv_head_icon = 2131405292;
    public static int main_content = 2131405510;
    public static int rl_gesture_head_view = 2131405706;
    public static int tv_password_input = 2131406171;
    public static int tv_password_tip = 2131406172;
    public static int tv_success_info = 2131406245;
    public static int v_title_down_line = 2131406308;
}
