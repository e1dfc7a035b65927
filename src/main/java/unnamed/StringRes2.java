package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes2 {
    private StringRes2() {}

    public static int keep_alive_check_item_desc_battery_usage = 2131995088;
    public static int keep_alive_check_item_desc_boot_launch = 2131995089;
    public static int keep_alive_check_item_title_battery_usage = 2131995090;
    public static int keep_alive_check_item_title_boot_launch = 2131995091;
    public static int keep_alive_check_item_toggle = 2131995092;
    public static int keep_alive_check_item_toggle_activated = 2131995093;
    public static int keep_alive_complete = 2131995094;
}
