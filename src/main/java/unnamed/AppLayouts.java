package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AppLayouts {
    private AppLayouts() {}

    public static int activity_account_vertify = 2131601431;
    public static int personal_activity_account = 2131601793;
}
