package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutResources4 {
    private LayoutResources4() {}

    public static int activity_setting_bell_chime = 2131604992;
    public static int camera_activity_door_bell_ring = 2131604993;
    public static int camera_activity_select_bell = 2131604994;
    public static int camera_activity_time_setting = 2131604995;
    public static int camera_activity_toco_panel = 2131604996;
    public static int camera_dialog_electric_low_power_setting = 2131604997;
    public static int camera_dialog_motion_tracking = 2131604998;
    public static int camera_dialog_pir_setting = 2131604999;
    public static int camera_layout_control_panel = 2131605000;
    public static int camera_layout_widget_time_choose = 2131605001;
}
