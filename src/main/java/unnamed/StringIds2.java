package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringIds2 {
    private StringIds2() {}

    public static int gzl_miniapp_retry = 2131994816;
}
