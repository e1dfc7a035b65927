package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FamilyListStrings {
    private FamilyListStrings() {}

    public static int auto_test_homepage_familyset = 2131994667;
}
