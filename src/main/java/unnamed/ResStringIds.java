package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResStringIds {
    private ResStringIds() {}

    public static int record_failure = 2131995189;
}
