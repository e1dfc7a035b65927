package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ArmedStrings {
    private ArmedStrings() {}

    public static int hs_all_device = 2131994824;
    public static int hs_not_show_on_device_page = 2131994838;
    public static int hs_show_on_device_page = 2131994849;
}
