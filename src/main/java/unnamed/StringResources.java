/*
 * Holds string resource ids as public static int fields. Unlike most such classes here, value
 * order does not follow name order: auto_test_homepage_family (2131987713) sits below
 * activity_title_setting (2131994640).
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringResources {
    private StringResources() {}

    public static int activity_title_setting = 2131994640;
    public static int auto_test_homepage_family = 2131987713;
    public static int auto_test_tab_outdoor = 2131993088;
    public static int got_it = 2131994811;
    public static int location_permission_detail_android = 2131993089;
    public static int location_permission_title = 2131993090;
    /**
     * ty_cancel and ty_confirm hold the same ids that StringRes11 and Strings give these names.
     */
    public static int ty_cancel = 2131995345;
    public static int ty_confirm = 2131995355;
    public static int ty_contact_manager = 2131995356;
    public static int ty_copied = 2131995360;
    public static int ty_gprs_locate = 2131993091;
    public static int ty_home_nav_light_scene = 2131993092;
    public static int ty_light_scene_guide_title = 2131993093;
    public static int ty_member_not_operate = 2131995460;
    public static int ty_request_fail_to_open = 2131993094;
    public static int ty_request_location_permission_fail = 2131993095;
}
