package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class HomeDimens {
    private HomeDimens() {}

    public static int dp_6 = 2131208225;
}
