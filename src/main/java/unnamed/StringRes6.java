package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes6 {
    private StringRes6() {}

    public static int record_failure = 2131995189;
}
