package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes7 {
    private StringRes7() {}

    public static int finish = 2131994795;
    public static int fm_whether_to_save_the_order_change = 2131994801;
    public static int homepage_device_management_title = 2131994823;
    public static int not_save = 2131995140;
    public static int save = 2131995200;
}
