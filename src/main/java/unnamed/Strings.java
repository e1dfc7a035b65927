/*
 * Holds string resource ids as public static int fields, named alphabetically with rising values.
 * No logic reads them here, and because they are not final, a reassignment anywhere would be seen
 * by every reader.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class Strings {
    private Strings() {}

    public static int alexa_relink = 2131994649;
    public static int choose_link = 2131994703;
    public static int config_new_device = 2131994728;
    public static int data_updating = 2131994741;
    /**
     * Same id as finish in StringRes7.
     */
    public static int finish = 2131994795;
    public static int google_flip_auth_info = 2131994808;
    public static int google_flip_client_id = 2131994809;
    public static int group_item_flag = 2131994814;
    public static int home_security_set_password_success = 2131994821;
    public static int hs_security_change = 2131994843;
    public static int hs_security_security_passCode = 2131994846;
    public static int link_device_empty = 2131995101;
    public static int link_limit = 2131995102;
    public static int menu_title_link = 2131995115;
    public static int more_connect_and_voice = 2131995124;
    public static int more_connect_type = 2131995125;
    public static int more_service_recommand_service = 2131995126;
    public static int more_service_thirdparty_service = 2131995127;
    /**
     * Same id as save in StringRes7 and StringRes11.
     */
    public static int save = 2131995200;
    public static int scene_ui_one_click_excute = 2131995235;
    public static int ty_activator_add_device_failure = 2131995278;
    public static int ty_activator_add_device_timeout = 2131995279;
    public static int ty_activator_pairing_more_device = 2131995306;
    public static int ty_automatic = 2131995336;
    public static int ty_bluetooth_activating = 2131995343;
    /**
     * Same id as ty_cancel in StringRes10, StringRes11 and StringResources, while
     * StringResources2's ty_cancel is another id.
     */
    public static int ty_cancel = 2131995345;
    /**
     * Same id as ty_confirm in StringRes11 and StringResources.
     */
    public static int ty_confirm = 2131995355;
    public static int ty_del_scene_succ = 2131995370;
    /**
     * Same id as ty_delete in StringRes12.
     */
    public static int ty_delete = 2131995371;
    /**
     * ty_delete_scene_tips and ty_sure_delete_scene share their ids with the same names in
     * StringResIds.
     */
    public static int ty_delete_scene_tips = 2131995374;
    public static int ty_google_flip_how_to_remove_link_with_auth_manager = 2131995414;
    public static int ty_net_pool_back = 2131995497;
    public static int ty_net_pool_device_net_standby = 2131995501;
    public static int ty_net_pool_finish = 2131995502;
    public static int ty_net_pool_input_password_empty_tip = 2131995503;
    public static int ty_net_pool_input_wifi_password = 2131995504;
    public static int ty_net_pool_offine_tip = 2131995507;
    public static int ty_net_pool_select_wifi = 2131995508;
    public static int ty_no_manual = 2131995511;
    public static int ty_no_smart = 2131995512;
    public static int ty_sure_delete_scene = 2131995587;
}
