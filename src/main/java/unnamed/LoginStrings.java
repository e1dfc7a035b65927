package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LoginStrings {
    private LoginStrings() {}

    public static int alexa_flip_auth_info = 2131994648;
    public static int ty_can_not_use_another_account = 2131995344;
}
