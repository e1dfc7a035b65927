package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResultIds {
    private ResultIds() {}

    public static int container = 2131405042;
    public static int tvComplete = 2131405955;
}
