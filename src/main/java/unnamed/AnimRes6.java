package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AnimRes6 {
    private AnimRes6() {}

    public static int sharedevice_slide_from_bottom = 2130815002;
    public static int sharedevice_slide_to_top = 2130815003;
    public static int slide_none_medium_time = 2130815007;
    public static int slide_top_to_bottom = 2130815010;
}
