package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AnimResIds {
    private AnimResIds() {}

    public static int camera_newui_push_down_out = 2130814983;
    public static int camera_newui_push_up_in = 2130814984;
    public static int camera_push_down_in = 2130814985;
    public static int camera_push_left_in = 2130814987;
    public static int camera_push_left_out = 2130814988;
    public static int camera_push_up_out = 2130814989;
}
