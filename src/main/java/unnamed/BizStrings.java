package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class BizStrings {
    private BizStrings() {}

    public static int tyuibiz_segement_more_IC3_N3 = 2131995604;
}
