package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AnimRes3 {
    private AnimRes3() {}

    public static int slide_bottom_to_top = 2130815004;
    public static int slide_none_medium_time = 2130815007;
}
