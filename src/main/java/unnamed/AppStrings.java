package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AppStrings {
    private AppStrings() {}

    public static int account_line = 2131994630;
    public static int account_security = 2131994631;
    public static int account_vertify_message_for_email = 2131994632;
    public static int account_vertify_message_for_phone = 2131994633;
    public static int account_wechat = 2131994634;
    public static int cancel = 2131994699;
    public static int personal_center = 2131995160;
    public static int ty_bind_email_success = 2131995339;
    public static int ty_unbind_success = 2131995596;
}
