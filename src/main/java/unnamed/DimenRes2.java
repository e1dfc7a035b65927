package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class DimenRes2 {
    private DimenRes2() {}

    public static int dp_16 = 2131208204;
}
