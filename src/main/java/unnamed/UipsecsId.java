package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UipsecsId {
    private UipsecsId() {}

    public static int btn_clear = 2131404864;
    public static int et_content = 2131405125;
}
