package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResultStrings {
    private ResultStrings() {}

    public static int done = 2131994749;
    public static int ty_splash_skip_ad = 2131995586;
    /** The bind-success page's room choice and empty state (block 0x4d). */
    public static int activator_bind_success_room = 2131971333;
    public static int activator_bind_success_empty = 2131971334;
}
