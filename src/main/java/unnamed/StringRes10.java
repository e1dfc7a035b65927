/*
 * Holds string resource ids as public static int fields for code that takes a string id, and the
 * private constructor keeps the class from being instantiated.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes10 {
    private StringRes10() {}

    public static int gesture_password_input_limit = 2131994804;
    public static int gesture_password_input_new = 2131994805;
    /**
     * Same value as ty_cancel in StringRes11, StringResources and Strings, so all four names
     * resolve to one string.
     */
    public static int ty_cancel = 2131995345;
    public static int ty_change_gesture = 2131995346;
    public static int ty_creat_gesture = 2131995364;
    public static int ty_creat_gesture_again = 2131995365;
    public static int ty_creat_gesture_key = 2131995366;
    public static int ty_gesture_forget_pwd = 2131995407;
    public static int ty_gesture_last_count = 2131995408;
    public static int ty_gesture_not_correct = 2131995409;
    public static int ty_gesture_not_correct_times = 2131995410;
    public static int ty_gesture_pwd_out = 2131995411;
    public static int ty_gesture_pwd_times = 2131995412;
    public static int ty_gesture_relogin = 2131995413;
    public static int ty_input_old_keyword = 2131995423;
}
