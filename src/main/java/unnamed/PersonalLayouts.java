package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PersonalLayouts {
    private PersonalLayouts() {}

    public static int personal_activity_choose_time_zone = 2131601795;
    public static int personal_recycle_item_item_timezone = 2131601830;
}
