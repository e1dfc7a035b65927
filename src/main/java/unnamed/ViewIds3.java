package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ViewIds3 {
    private ViewIds3() {}

    public static int container = 2131405042;
    public static int recyclerview = 2131405658;
    public static int tvLeft = 2131405964;
    public static int tvRight = 2131405971;
    public static int tvTitle = 2131405978;
}
