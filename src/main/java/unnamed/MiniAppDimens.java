package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MiniAppDimens {
    private MiniAppDimens() {}

    public static int miniapp_dp_1 = 2131208235;
}
