package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BoolIds {
    private BoolIds() {}

    public static int support_anonymous = 2131077127;
}
