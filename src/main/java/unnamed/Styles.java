package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Styles {
    private Styles() {}

    public static int loadingDialog_Loading_NoDimAmount = 2132060168;
}
