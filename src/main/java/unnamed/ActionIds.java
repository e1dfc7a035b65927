package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ActionIds {
    private ActionIds() {}

    public static int lifecycle_status_component = 2131405405;
    public static int lifecycle_status_first_show_off_action = 2131405406;
    public static int lifecycle_status_is_first_show_action = 2131405407;
    public static int navigator_component = 2131405563;
    public static int navigator_hide_toolbar_action = 2131405564;
    public static int navigator_set_righturl_notification_clickurl_action = 2131405565;
    public static int navigator_show_toolbar_action = 2131405566;
}
