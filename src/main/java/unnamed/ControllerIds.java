package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ControllerIds {
    private ControllerIds() {}

    public static int btn_close = 2131404865;
    public static int camera_media_controller_progress = 2131404937;
    public static int camera_video_play = 2131404983;
    public static int camera_video_screen_iv = 2131404984;
    public static int camera_video_time = 2131404985;
    public static int fl_camera_video = 2131405150;
    public static int iv_pic = 2131405344;
    public static int mg_video_controller = 2131405544;
    public static int mg_video_view = 2131405546;
    public static int play_btn = 2131405620;
    public static int video_progress_bar = 2131406315;
}
