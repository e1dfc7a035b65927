package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes11 {
    private LayoutRes11() {}

    public static int personal_activity_gesture_guide = 2131601800;
    public static int personal_activity_gesture_password = 2131601801;
}
