package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceStrings2 {
    private ResourceStrings2() {}

    public static int login_session_expired = 2131995113;
}
