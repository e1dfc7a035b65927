package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BoolRes {
    private BoolRes() {}

    public static int isSupportLineNotify = 2131077122;
}
