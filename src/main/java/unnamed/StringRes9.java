package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes9 {
    private StringRes9() {}

    public static int cancel_tip = 2131994700;
    public static int repeat = 2131995192;
    public static int timer = 2131995257;
    public static int timer_add_out_limited = 2131995258;
    public static int ty_time_delete_tip = 2131995588;
}
