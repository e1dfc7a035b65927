package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class VasViewIds {
    private VasViewIds() {}

    public static int empty_message = 2131405109;
    public static int error_btn = 2131405115;
    public static int error_icon = 2131405116;
    public static int error_message = 2131405117;
    public static int load_state_content = 2131405489;
    public static int load_state_empty = 2131405490;
    public static int load_state_error = 2131405491;
    public static int load_state_loading = 2131405492;
    public static int message_loading = 2131405540;
}
