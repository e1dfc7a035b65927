package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LoginBools {
    private LoginBools() {}

    public static int is_show_alexa_oem_account = 2131077129;
}
