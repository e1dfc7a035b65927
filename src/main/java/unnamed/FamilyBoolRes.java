package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FamilyBoolRes {
    private FamilyBoolRes() {}

    public static int has_family_creation_guid_ability = 2131077121;
}
