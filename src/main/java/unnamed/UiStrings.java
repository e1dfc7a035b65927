package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UiStrings {
    private UiStrings() {}

    public static int no_activated_gateway = 2131995138;
    public static int no_activated_gateway_content = 2131995139;
    public static int ty_activator_config_cable_gateway = 2131995286;
    public static int ty_activator_config_wifi_gateway = 2131995287;
    public static int ty_activator_dialog_add_dev = 2131995289;
    public static int ty_activator_not_only_zigbeesub_dialog_tip = 2131995305;
    public static int ty_cancel = 2131995345;
    public static int ty_config = 2131995352;
}
