package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PersonalStrings {
    private PersonalStrings() {}

    public static int auto_test_me_more = 2131994668;
    public static int ty_personalcenter_time_zone = 2131995524;
}
