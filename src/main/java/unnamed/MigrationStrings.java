package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MigrationStrings {
    private MigrationStrings() {}

    public static int ty_migration_choose_gateway_save = 2131995477;
    public static int ty_migration_choose_gateway_title = 2131995478;
    public static int ty_migration_content_text = 2131995479;
    public static int ty_migration_state_device_init = 2131995480;
    public static int ty_migration_state_failed = 2131995481;
    public static int ty_migration_state_gateway_init = 2131995482;
    public static int ty_migration_state_os_init = 2131995483;
    public static int ty_migration_state_success = 2131995484;
    public static int ty_migration_toolbar_title = 2131995485;
}
