package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class OtaDimenRes {
    private OtaDimenRes() {}

    public static int mg_16 = 2131208229;
    public static int mg_60 = 2131208233;
    public static int ty_theme_dimen_c1_1 = 2131208245;
}
