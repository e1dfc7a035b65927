package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class CommonStringRes {
    private CommonStringRes() {}

    public static int loading = 2131995103;
}
