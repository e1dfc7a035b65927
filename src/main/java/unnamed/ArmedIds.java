/*
 * Holds int view ids as public static fields of one flat class whose private constructor keeps it
 * from being instantiated. The fields are not final, so each value is read at runtime and any code
 * may reassign it.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ArmedIds {
    private ArmedIds() {}

    /**
     * The first twelve fields lie in a scattered range from 2131404804 to 2131406262. Most of the
     * rest sit from 2131416832 upward; tv_add_device, at 2131405986, is the exception.
     */
    public static int action_bar_layout = 2131404804;
    public static int armed_gateway_rv = 2131404840;
    public static int armed_gateway_title_tv = 2131404841;
    public static int fl_container = 2131405151;
    public static int item_arm = 2131405204;
    public static int item_cloud_service = 2131405206;
    public static int item_contact = 2131405207;
    public static int item_service_message = 2131405209;
    public static int rv_content = 2131405766;
    public static int tv_close = 2131406022;
    public static int tv_empty = 2131406078;
    public static int tv_title = 2131406262;
    /**
     * Declaration order is not id order: cl_device_empty, listed after cl_device_content
     * (2131416835), is 2131416834. The four device cards also interleave, e.g. sdv_one 2131416837,
     * cv_device_one 2131416838, iv_indicator_one 2131416839.
     */
    public static int cl_device_content = 2131416835;
    public static int cl_device_empty = 2131416834;
    public static int cv_device_four = 2131416853;
    public static int cv_device_one = 2131416838;
    public static int cv_device_three = 2131416848;
    public static int cv_device_two = 2131416843;
    public static int fl_camera = 2131416836;
    public static int iv_indicator_four = 2131416854;
    public static int iv_indicator_one = 2131416839;
    public static int iv_indicator_three = 2131416849;
    public static int iv_indicator_two = 2131416844;
    public static int sdv_four = 2131416852;
    public static int sdv_one = 2131416837;
    public static int sdv_three = 2131416847;
    public static int sdv_two = 2131416842;
    public static int tv_add_device = 2131405986;
    public static int tv_device_all = 2131416832;
    public static int tv_device_four = 2131416855;
    public static int tv_device_offline_four = 2131416856;
    public static int tv_device_offline_one = 2131416841;
    public static int tv_device_offline_three = 2131416851;
    public static int tv_device_offline_two = 2131416846;
    public static int tv_device_one = 2131416840;
    public static int tv_device_three = 2131416850;
    public static int tv_device_two = 2131416845;
    public static int tv_empty_desc = 2131416833;
    /**
     * From view_away at 2131416864, the ids run one apart in declaration order through
     * tv_location_name at 2131416883, twenty fields in all.
     */
    public static int view_away = 2131416864;
    public static int view_disarmed = 2131416865;
    public static int view_stay = 2131416866;
    public static int homeArmedGatewayDescTv = 2131416867;
    public static int homeArmedGatewayDescIv = 2131416868;
    public static int swipe_layout_container = 2131416869;
    public static int appbar = 2131416870;
    public static int iv_close = 2131416871;
    public static int tv_tip = 2131416872;
    public static int ll_sticky_msg = 2131416873;
    public static int mArmedLoopVts = 2131416874;
    public static int iv_sos = 2131416875;
    public static int cv_service = 2131416876;
    public static int iv_service_close = 2131416877;
    public static int tab_1 = 2131416878;
    public static int tab_2 = 2131416879;
    public static int tab_3 = 2131416880;
    public static int vp = 2131416881;
    public static int tv_tag = 2131416882;
    public static int tv_location_name = 2131416883;
}
