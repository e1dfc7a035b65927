/*
 * Holds int ids for the views of the step-by-step pairing pages. These include the Wi-Fi and SSID
 * lists, the APN name, password and user fields, and the step indicator, image and background.
 * Others cover a view pager, GIF and video players, and the confirm, cancel, back and next
 * controls. Each is a public static int that code reads wherever it finds a view by id.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ViewIds5 {
    private ViewIds5() {}

    /**
     * Fields are listed in the ASCII order of their names, which here is also ascending order of
     * value; keeping that order makes a repeated or misplaced value easy to spot.
     */
    public static int action_list_content_view = 2131404811;
    public static int backTv = 2131404846;
    /**
     * checkbox and mCheckBox hold different values, so despite the similar names they are two
     * distinct view ids.
     */
    public static int checkbox = 2131405009;
    public static int chooseAndInputWifiView = 2131405015;
    public static int cl_step = 2131405020;
    public static int cv_not_support = 2131405060;
    public static int et_apn_name = 2131405122;
    public static int et_apn_pwd = 2131405123;
    public static int et_apn_username = 2131405124;
    public static int fl_container = 2131405151;
    public static int fl_place_holder = 2131405159;
    public static int gifOrVideoPlayView = 2131405171;
    public static int gifPlayView = 2131405172;
    public static int img_icon = 2131405197;
    public static int ivChange = 2131405211;
    public static int ivSwitchStep = 2131405216;
    public static int ivVideo = 2131405217;
    public static int llCheckBox = 2131405418;
    public static int llConfirm = 2131405419;
    public static int llStep = 2131405422;
    public static int mBtNext = 2131405502;
    public static int mCheckBox = 2131405503;
    public static int mProgress = 2131405504;
    public static int mStepIndicator = 2131405506;
    public static int mStepIv = 2131405507;
    public static int mViewPager = 2131405508;
    public static int mainImage = 2131405509;
    public static int rippleView = 2131405665;
    public static int rl_main = 2131405715;
    public static int rvSSID = 2131405754;
    public static int rvWifi = 2131405755;
    public static int rv_recycler_gateway = 2131405802;
    public static int stepBg = 2131405905;
    public static int stepGroup = 2131405906;
    public static int tvBack = 2131405952;
    public static int tvCancel = 2131405953;
    public static int tvChange = 2131405954;
    public static int tvConfirm = 2131405958;
    public static int tvConfirmDesc = 2131405959;
    public static int tvDesc = 2131405960;
    public static int tvNext = 2131405966;
    public static int tvOtherWifi = 2131405967;
    public static int tvProgress = 2131405968;
    public static int tvStep = 2131405973;
    public static int tvSwitchStep = 2131405975;
    public static int tvTip1 = 2131405976;
    public static int tvTip2 = 2131405977;
    /**
     * Holds the same value as tvTitle in ViewIds3, so a view found through either field is the
     * same id; changing one without the other makes them differ.
     */
    public static int tvTitle = 2131405978;
    public static int tv_apn_check_tip = 2131405999;
    public static int tv_content = 2131406036;
    public static int tv_help = 2131406112;
    public static int viewPager = 2131406318;
    public static int view_pad = 2131406331;
    public static int view_phone = 2131406332;
}
