package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Dimens {
    private Dimens() {}

    public static int dp_0_5 = 2131208194;
    public static int dp_12 = 2131208199;
    public static int dp_16 = 2131208204;
    public static int dp_20 = 2131208206;
    public static int dp_24 = 2131208210;
    public static int dp_31 = 2131208216;
    public static int dp_32 = 2131208217;
    public static int dp_5 = 2131208221;
    public static int dp_56 = 2131208224;
    public static int dp_6 = 2131208225;
    public static int dp_8 = 2131208227;
    public static int mg_28 = 2131208230;
    public static int mg_30 = 2131208231;
    public static int mg_48 = 2131208232;
    public static int mg_68 = 2131208234;
}
