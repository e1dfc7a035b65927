package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class FamilyListLayouts {
    private FamilyListLayouts() {}

    public static int homepage_dialog_family_shift = 2131601691;
    public static int homepage_dialog_family_shift_pad = 2131601692;
}
