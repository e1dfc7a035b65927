/*
 * Holds string resource ids as public static int fields, one per name, for code that passes a
 * string id on. The values rise in the same order as the alphabetical names, from action_more
 * (2131994638) to user_share_oren_from (2131995608), and nothing here reads or checks them.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes12 {
    /**
     * Private, so the class only serves its static fields.
     */
    private StringRes12() {}

    public static int action_more = 2131994638;
    public static int add = 2131994641;
    public static int auto_test_addshare_list = 2131994656;
    /**
     * Same id as cancel in StringRes11 and StringResIds.
     */
    public static int cancel = 2131994699;
    public static int family_setting = 2131994788;
    public static int ipc_qrpair_help = 2131994988;
    public static int menu_title_share = 2131995116;
    public static int new_share = 2131995135;
    public static int personal_add_share = 2131995158;
    public static int personal_add_share_devices = 2131995159;
    public static int personal_device_add = 2131995161;
    public static int personal_device_receive_share_title = 2131995162;
    public static int personal_device_share = 2131995163;
    public static int shared_title = 2131995243;
    public static int ty_add_share_tab1 = 2131995328;
    public static int ty_add_share_tab2 = 2131995329;
    /**
     * Same id as ty_delete in Strings.
     */
    public static int ty_delete = 2131995371;
    public static int ty_select_sub_device = 2131995553;
    /**
     * Same id as ty_share_add_device in StringRes11.
     */
    public static int ty_share_add_device = 2131995556;
    public static int ty_share_app_account = 2131995557;
    public static int ty_share_max_count = 2131995558;
    public static int ty_share_recent_contact = 2131995559;
    public static int ty_share_succeed = 2131995560;
    public static int ty_sharedevice_cant_share_reason = 2131995561;
    public static int ty_sharedevice_cant_share_reason_gateway = 2131995562;
    public static int ty_sharedevice_not_share_note_title = 2131995563;
    public static int ty_sharedevice_remove_share_tip = 2131995564;
    public static int ty_sharedevice_share_detail = 2131995565;
    public static int ty_sharedevice_shared_note_title = 2131995566;
    public static int ty_sharedevice_valid_forever = 2131995567;
    public static int ty_sharedevice_valid_until = 2131995568;
    public static int user_share_detail = 2131995607;
    public static int user_share_oren_from = 2131995608;
}
