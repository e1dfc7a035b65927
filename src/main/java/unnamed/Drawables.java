package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Drawables {
    private Drawables() {}

    public static int icon_none_content = 2131273758;
}
