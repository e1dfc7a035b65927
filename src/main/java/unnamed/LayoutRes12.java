/*
 * Holds the sharedevice_ layout resource ids as static, non-final ints, in name order.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LayoutRes12 {
    /**
     * The private constructor keeps the class uninstantiable; only the static fields are read.
     */
    private LayoutRes12() {}

    /**
     * The values step by exactly one per line, from 2131601871 here to 2131601892 at
     * sharedevice_shared_sent_item, so each id is this first value plus the entry's position:
     * sharedevice_activity_shared, the eleventh entry, is 2131601871 + 10 = 2131601881.
     */
    public static int sharedevice_activity_add_new_person_share = 2131601871;
    public static int sharedevice_activity_add_share_devices = 2131601872;
    public static int sharedevice_activity_add_share_main = 2131601873;
    public static int sharedevice_activity_applink_dispatch_layout = 2131601874;
    public static int sharedevice_activity_dev_share_detail = 2131601875;
    public static int sharedevice_activity_dev_share_edit = 2131601876;
    public static int sharedevice_activity_group_share_edit = 2131601877;
    public static int sharedevice_activity_not_spport_share_device = 2131601878;
    public static int sharedevice_activity_not_support_share_help = 2131601879;
    public static int sharedevice_activity_share_sub_device = 2131601880;
    public static int sharedevice_activity_shared = 2131601881;
    public static int sharedevice_activity_user_share_detail = 2131601882;
    /**
     * sharedevice_layout_dev_share_detail, at 2131601883, is one above
     * sharedevice_activity_user_share_detail, as the name order requires.
     */
    public static int sharedevice_layout_dev_share_detail = 2131601883;
    public static int sharedevice_recycle_dialog_choose_contact_person = 2131601884;
    public static int sharedevice_recycle_item_contact = 2131601885;
    public static int sharedevice_recycle_item_dev_share_edit = 2131601886;
    public static int sharedevice_recycle_item_dev_shared = 2131601887;
    public static int sharedevice_recycle_item_device_share = 2131601888;
    public static int sharedevice_recycle_item_group_share_edit = 2131601889;
    public static int sharedevice_recycle_item_share_by_app = 2131601890;
    public static int sharedevice_select_item_layout = 2131601891;
    public static int sharedevice_shared_sent_item = 2131601892;
}
