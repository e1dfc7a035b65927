package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MenuRes {
    private MenuRes() {}

    public static int camera_alarm_menu_toolbar = 2131666970;
    public static int camera_menu_toolbar = 2131666972;
    public static int camera_panel_menu_toolbar = 2131666975;
    public static int camera_preset_menu_toolbar = 2131666976;
    public static int net_diagnosis_menu_log = 2131666981;
    public static int panel_toolbar_top_add_alarm = 2131666982;
    public static int toolbar_top_back_done = 2131666985;
}
