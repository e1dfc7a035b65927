package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResStrings {
    private ResStrings() {}

    public static int ty_check_progress = 2131995347;
    public static int ty_ez_status_failed_know = 2131995400;
    public static int ty_has_unbinded = 2131995416;
}
