package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MallStringRes {
    private MallStringRes() {}

    public static int auto_test_tab_mall = 2131994677;
}
