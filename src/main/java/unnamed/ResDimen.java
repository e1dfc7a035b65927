package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResDimen {
    private ResDimen() {}

    public static int delete_menu_width = 2131208192;
    public static int dp_50 = 2131208222;
}
