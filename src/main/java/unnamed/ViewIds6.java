package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ViewIds6 {
    private ViewIds6() {}

    public static int animation = 2131404837;
    public static int avatar = 2131404845;
    public static int toolbar_left_title = 2131405936;
}
