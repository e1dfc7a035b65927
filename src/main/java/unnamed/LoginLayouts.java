package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LoginLayouts {
    private LoginLayouts() {}

    public static int amazon_login_fragment_alexa_auth = 2131601467;
}
