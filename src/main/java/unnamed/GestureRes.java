package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class GestureRes {
    private GestureRes() {}

    public static int gesture_password_error_line = 2131142686;
    public static int gesture_password_normal_line = 2131142687;
}
