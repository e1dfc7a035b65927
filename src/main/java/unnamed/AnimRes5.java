package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AnimRes5 {
    private AnimRes5() {}

    public static int anim_config_progress = 2130814977;
    public static int slide_in_left = 2130815005;
    public static int slide_in_right = 2130815006;
    public static int slide_out_left = 2130815008;
    public static int slide_out_right = 2130815009;
}
