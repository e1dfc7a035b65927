package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResourceDimens {
    private ResourceDimens() {}

    public static int dp_0 = 2131208193;
    public static int dp_2_minus = 2131208214;
    public static int dp_4 = 2131208219;
    public static int ts_14 = 2131208238;
}
