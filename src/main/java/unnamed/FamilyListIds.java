package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FamilyListIds {
    private FamilyListIds() {}

    public static int rl_family_manager = 2131405701;
    public static int rv_func = 2131405773;
}
