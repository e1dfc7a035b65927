package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class VasLayouts {
    private VasLayouts() {}

    public static int vas_armed_alarm_activity_platform_setting = 2131601911;
    public static int vas_default_load_state_empty = 2131601913;
    public static int vas_default_load_state_error = 2131601914;
    public static int vas_default_load_state_loading = 2131601915;
}
