package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ArmedLayout {
    private ArmedLayout() {}

    public static int armed_activity_favorite_device_edit = 2131601469;
    public static int armed_activity_favorite_device_list = 2131601470;
    public static int armed_activity_security_home = 2131601471;
    public static int armed_fragment_security_service = 2131601472;
    public static int armed_item_header_favorite = 2131601473;
    public static int homearmed_layout_gataway_content = 2131601685;
    public static int secuirty_smart_fragment_home = 2131601868;
    public static int security_smart_fragment_more = 2131601869;
    public static int security_smart_home_content = 2131601870;
}
