/*
 * Holds string resource ids as public static int fields with no logic around them. The fields are
 * not final, so any class could reassign one and every reader would see the new value. The names
 * run alphabetically and the values rise with them.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringRes11 {
    private StringRes11() {}

    public static int about = 2131994629;
    public static int account_line = 2131994630;
    public static int account_wechat = 2131994634;
    public static int app_name = 2131994652;
    public static int auto_test_about_back = 2131994653;
    /**
     * Same id as cancel in StringRes12 and StringResIds.
     */
    public static int cancel = 2131994699;
    public static int click_bind_email = 2131994704;
    public static int click_bind_phone = 2131994705;
    public static int click_set_neekname = 2131994706;
    public static int edit_nickname = 2131994751;
    public static int my_profile_choose_pic_from_local = 2131995128;
    public static int portrait_edit_mode = 2131995165;
    /**
     * Same id as save in StringRes7 and Strings.
     */
    public static int save = 2131995200;
    public static int ty_bind_email_first = 2131995338;
    public static int ty_bind_phone_num = 2131995340;
    public static int ty_bind_phone_num_now = 2131995341;
    /**
     * Same id as ty_cancel in StringRes10, StringResources and Strings, and a different id from
     * cancel above.
     */
    public static int ty_cancel = 2131995345;
    public static int ty_cloud_app = 2131995351;
    /**
     * Same id as ty_confirm in StringResources and Strings.
     */
    public static int ty_confirm = 2131995355;
    public static int ty_ez_status_failed_know = 2131995400;
    public static int ty_has_unbind = 2131995415;
    public static int ty_not_bind_emai_content = 2131995513;
    public static int ty_not_bind_phone_num = 2131995514;
    public static int ty_personal_data = 2131995523;
    public static int ty_remove_binding = 2131995539;
    public static int ty_set_photo = 2131995554;
    public static int ty_set_photoalbum = 2131995555;
    /**
     * Same id as ty_share_add_device in StringRes12.
     */
    public static int ty_share_add_device = 2131995556;
    public static int ty_unbind_limit = 2131995592;
    public static int ty_unbind_line_limit = 2131995593;
    public static int ty_unbind_line_sure = 2131995594;
    public static int ty_unbind_line_sure_message = 2131995595;
    public static int ty_unbind_sure = 2131995597;
    public static int ty_unbind_sure_message = 2131995598;
    public static int user_complete_info = 2131995606;
}
