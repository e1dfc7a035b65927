/*
 * Holds one integer view id per field, for looking views up by id.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ActivatorIds {
    private ActivatorIds() {}

    /**
     * These fields are not final, so they are not compile-time constants: Java code reads the
     * current value at run time and cannot use them as switch case labels.
     */
    public static int activity_retry_step_bt = 2131404818;
    public static int activity_switch_config_way_bt = 2131404819;
    public static int cb_scan_find_dev_select_icon = 2131404993;
    public static int cd_show = 2131404999;
    public static int iv_dev_add = 2131405264;
    public static int iv_scan_find_dev_icon = 2131405365;
    public static int ll_scaned_device_list = 2131405467;
    public static int rv_gateway_list = 2131405774;
    public static int rv_step = 2131405809;
    public static int toolbar = 2131405934;
    public static int tv_activity_dev_no_response = 2131405981;
    public static int tv_activity_retry = 2131405982;
    public static int tv_cancel = 2131406013;
    public static int tv_confirm = 2131406034;
    public static int tv_dev_type = 2131406056;
    public static int tv_report_problem = 2131406191;
    public static int tv_scan_find_dev_name = 2131406205;
}
