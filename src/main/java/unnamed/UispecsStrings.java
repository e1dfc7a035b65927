package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UispecsStrings {
    private UispecsStrings() {}

    public static int timer_am = 2131995259;
    public static int timer_pm = 2131995260;
}
