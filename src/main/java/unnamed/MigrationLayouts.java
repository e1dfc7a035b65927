package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MigrationLayouts {
    private MigrationLayouts() {}

    public static int migration_activity_choose_gateway = 2131601733;
    public static int migration_activity_loading = 2131601734;
    public static int migration_activity_result = 2131601735;
    public static int migration_activity_sub_device = 2131601736;
    public static int migration_recycler_item_gateway = 2131601737;
}
