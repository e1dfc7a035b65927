package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LoadingButtonIds {
    private LoadingButtonIds() {}

    public static int ll_btn = 2131405427;
    public static int progress = 2131405629;
    public static int text = 2131405924;
}
