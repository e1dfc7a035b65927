package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AppIds {
    private AppIds() {}

    public static int btn_login = 2131404880;
    public static int rv_account = 2131405756;
    public static int tv_account_vertify = 2131405980;
}
