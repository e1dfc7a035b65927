package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes13 {
    private LayoutRes13() {}

    public static int baselist_delegate_text_button = 2131601477;
    public static int personal_activity_about = 2131601792;
    public static int personal_activity_personal_info = 2131601813;
    public static int personal_activity_phone_number_choose = 2131601814;
    public static int personal_cloud_project_list_activity = 2131601815;
    public static int personal_fragment_personal_center = 2131601821;
    public static int personal_item_advertising = 2131601822;
    public static int personal_item_head = 2131601823;
    public static int personal_item_third_service = 2131601828;
}
