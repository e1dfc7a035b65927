package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutResources3 {
    private LayoutResources3() {}

    public static int armed_action_abnormal_empty = 2131605248;
    public static int armed_action_abnormal_head_layout = 2131605249;
    public static int armed_action_layout_abnormal_device_activity = 2131605250;
    public static int armed_activity_ignore = 2131605251;
    public static int armed_activity_mode_delay = 2131605252;
    public static int armed_activity_mode_setting = 2131605253;
    public static int armed_delay_time_selector = 2131605254;
    public static int armed_dialog_ignore = 2131605255;
    public static int armed_mode_device_dialog_list = 2131605256;
}
