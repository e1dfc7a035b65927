package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LoginIds {
    private LoginIds() {}

    public static int amazon_login_btn_auth = 2131404833;
    public static int amazon_login_btn_cancel = 2131404834;
    public static int amazon_login_tv_auth_info = 2131404835;
    public static int amazon_login_use_another_account = 2131404836;
}
