package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class AttrRes6 {
    private AttrRes6() {}

    public static int user_default_portrait = 2131011608;
}
