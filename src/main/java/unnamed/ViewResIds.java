/*
 * Holds int ids for the views of a camera panel and its full-screen mode. These cover the record,
 * snapshot, talk, mute, clarity and PTZ controls, and the toolbar. They also cover the menu
 * entries for cloud, messages, photos, privacy and settings, the loading and error views and three
 * wave views. Each is a public static int read by name.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ViewResIds {
    private ViewResIds() {}

    /**
     * Kept in ASCII name order, which here matches ascending value. Because the fields are not
     * final, code that branches on a view id must compare against them with if-else rather than
     * with case labels.
     */
    public static int action_more = 2131404814;
    public static int action_state = 2131404817;
    public static int camera_dialog_list = 2131404905;
    public static int camera_dialog_list_item = 2131404906;
    public static int camera_full_clarity = 2131404909;
    public static int camera_full_mute = 2131404910;
    public static int camera_full_ptz = 2131404911;
    public static int camera_full_record_btn = 2131404913;
    public static int camera_full_screen_ol = 2131404914;
    public static int camera_full_screen_too_bar = 2131404915;
    public static int camera_full_snapshot_btn = 2131404917;
    /**
     * camera_full_talk_btn and camera_full_talking_btn hold different ids, so they are separate
     * views, and camera_talking_btn below is a third id.
     */
    public static int camera_full_talk_btn = 2131404918;
    public static int camera_full_talking_btn = 2131404919;
    public static int camera_iv_fullscreen = 2131404921;
    public static int camera_iv_photo = 2131404924;
    public static int camera_iv_playback = 2131404925;
    public static int camera_iv_record = 2131404926;
    public static int camera_iv_snapshot = 2131404928;
    public static int camera_iv_speaker = 2131404929;
    public static int camera_ll_speaking = 2131404930;
    public static int camera_loading_img = 2131404931;
    public static int camera_network_layout = 2131404942;
    public static int camera_panel_clarity = 2131404946;
    public static int camera_panel_mode = 2131404947;
    public static int camera_panel_opera = 2131404948;
    public static int camera_panel_render_mode = 2131404949;
    public static int camera_panel_toolbar = 2131404950;
    public static int camera_panel_voice = 2131404951;
    public static int camera_photo_layout = 2131404952;
    public static int camera_photo_sdv = 2131404953;
    public static int camera_photo_tv = 2131404954;
    public static int camera_record_ly = 2131404961;
    public static int camera_rgv_single_speaking = 2131404963;
    public static int camera_tab_layout = 2131404969;
    public static int camera_talking_btn = 2131404976;
    public static int camera_toolbar_back = 2131404977;
    public static int camera_tv_goto_photos = 2131404978;
    public static int camera_video_view = 2131404986;
    public static int guide_ll = 2131405177;
    public static int menu_cloud = 2131405522;
    public static int menu_message = 2131405527;
    public static int menu_photo = 2131405528;
    public static int menu_privacy = 2131405529;
    public static int menu_set = 2131405530;
    public static int monidicator = 2131405553;
    public static int normal = 2131405576;
    public static int tb_title_view = 2131405923;
    public static int tv_error = 2131406085;
    public static int tv_wake_up = 2131406272;
    /**
     * wave1, wave2 and wave3 hold three consecutive values, but each is still its own field, read
     * by name.
     */
    public static int wave1 = 2131406348;
    public static int wave2 = 2131406349;
    public static int wave3 = 2131406350;
}
