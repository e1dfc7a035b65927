package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AnimIds {
    private AnimIds() {}

    public static int slide_bottom_to_top = 2130815004;
    public static int slide_in_left = 2130815005;
    public static int slide_none_medium_time = 2130815007;
    public static int slide_out_right = 2130815009;
    public static int slide_top_to_bottom = 2130815010;
}
