/*
 * View ids held as public static int fields, which the migration pages' view lookups read.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class MigrationViewIds {
    /**
     * Only static fields, so instances are never needed.
     */
    private MigrationViewIds() {}

    /**
     * The fields are not final, so they are not compile-time constants and can be reassigned at
     * run time; every read sees the current value.
     */
    public static int et_input_code = 2131405127;
    public static int iv_device_code_confirm = 2131405266;
    public static int iv_migration_result_icon = 2131405323;
    public static int iv_select = 2131405371;
    public static int ll_content = 2131405435;
    public static int recycler_gateway = 2131405648;
    public static int rl_input = 2131405709;
    public static int sd_source = 2131405841;
    public static int sd_target = 2131405842;
    public static int sdv_gateway_icon = 2131405854;
    public static int tv_gateway_family = 2131406100;
    public static int tv_gateway_name = 2131406101;
    public static int tv_get_code_from_device = 2131406105;
    public static int tv_get_help = 2131406106;
    public static int tv_migration_dev_to_dev = 2131406145;
    public static int tv_migration_result = 2131406146;
    public static int tv_migration_result_tip = 2131406147;
    public static int tv_migration_state = 2131406148;
    public static int tv_retry_button = 2131406192;
}
