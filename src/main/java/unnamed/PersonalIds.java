package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PersonalIds {
    private PersonalIds() {}

    public static int recycler_timezone = 2131405655;
    public static int search_view_container = 2131405860;
    public static int tv_time = 2131406251;
    public static int tv_title = 2131406262;
}
