package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes10 {
    private LayoutRes10() {}

    public static int panel_activity_alarm = 2131601763;
    public static int panel_list_choose_clock_day = 2131601780;
    public static int panel_list_device_detail_time = 2131601781;
    public static int timer_activity_option = 2131601897;
}
