package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutIds2 {
    private LayoutIds2() {}

    public static int clause_layout = 2131601609;
    public static int fragment_base = 2131601676;
    public static int login_activity_cmcc_sso = 2131601719;
    public static int login_activity_experience_inform = 2131601720;
    public static int login_activity_guide = 2131601721;
    public static int login_activity_user_info_complete = 2131601727;
    public static int login_privacy_content = 2131601730;
    public static int personal_activity_experience_exit = 2131601797;
}
