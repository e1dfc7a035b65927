package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes6 {
    private LayoutRes6() {}

    public static int multi_linechat = 2131601738;
}
