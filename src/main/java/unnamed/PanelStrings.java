/*
 * Holds integer string ids under the names the panel code uses, in one holder class with no
 * instances.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class PanelStrings {
    /**
     * The private constructor prevents instances; the ids are reached as static fields.
     */
    private PanelStrings() {}

    /**
     * Static but not final, so these are read at run time rather than inlined as constants.
     */
    public static int Confirm = 2131994624;
    /**
     * The names are sorted in ASCII order, which puts the capitalised Confirm first. The values
     * rise in the same order and are all distinct, so a new entry keeps both orders.
     */
    public static int cancel = 2131994699;
    public static int equipment_offline = 2131994754;
    public static int firmware_has_upgrade_title = 2131994796;
    public static int firmware_upgrade_now = 2131994798;
    public static int group_dp_info_update = 2131994813;
    public static int ipc_panel_netstatus_signal = 2131994974;
    public static int ipc_playback_no_records_today = 2131994985;
    public static int ipc_sdcard_format = 2131994995;
    public static int ipc_sdcard_state_abnormal_tip = 2131995000;
    public static int ipc_status_nosdcard = 2131995073;
    public static int ipc_status_sdcard_format = 2131995074;
    public static int ipc_tutk_not_support = 2131995078;
    public static int new_version_title = 2131995136;
    public static int point_out = 2131995164;
    public static int pps_hd = 2131995169;
    public static int pps_not_recording = 2131995171;
    public static int pps_not_storage = 2131995172;
    public static int pps_open_recording = 2131995173;
    public static int pps_standard = 2131995177;
    public static int pps_video_shift_tip = 2131995178;
    public static int ty_copy_success = 2131995362;
    public static int ty_device_crash_tips = 2131995378;
    public static int ty_device_detail_accessory_id = 2131995379;
    public static int ty_device_network_title = 2131995384;
    public static int ty_dndr_bad = 2131995391;
    public static int ty_dndr_good = 2131995392;
    public static int ty_equipment_information = 2131995393;
}
