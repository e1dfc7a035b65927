/*
 * Holds view ids as public static int fields, which code reads by name when it looks up views.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdRes10 {
    private IdRes10() {}

    /**
     * These fields are not final, so they are not compile-time constants and cannot be used as
     * switch case labels. tv_menu_title here has a different value from IdResources.tv_menu_title,
     * and tv_cancel here differs from IdResources3.tv_cancel, so the class qualifier decides which
     * view is found.
     */
    public static int ll_device_list = 2131405439;
    public static int ll_empty_list = 2131405446;
    public static int ll_panel_content = 2131405455;
    public static int ll_switch_automation_info = 2131405478;
    public static int ll_switch_group_info = 2131405479;
    public static int ll_switch_info = 2131405480;
    public static int rv_dev_list = 2131405769;
    public static int rv_recycler_device_switch_automation_info = 2131405799;
    public static int rv_recycler_device_switch_group_info = 2131405800;
    public static int rv_recycler_device_switch_info = 2131405801;
    public static int rv_ry_devices = 2131405806;
    public static int sv_panel_scroll = 2131405916;
    public static int tv_cancel = 2131406013;
    public static int tv_clear_choose = 2131406021;
    public static int tv_menu_title = 2131406143;
}
