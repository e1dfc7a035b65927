package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IpcStringRes {
    private IpcStringRes() {}

    public static int fail = 2131994756;
    public static int ipc_doorbell_active = 2131994928;
    public static int ipc_doorbell_call_txt = 2131994929;
    public static int ipc_errmsg_record_failed = 2131994943;
    public static int ipc_multi_view_all_cam = 2131994960;
    public static int ipc_nvr_channel_unit = 2131994966;
    public static int ipc_screenshot_saved_tips_android = 2131994994;
    public static int ipc_video_call_doorbell_ringing = 2131995081;
    public static int ipc_video_saved_tips_android = 2131995085;
    public static int recording_settings = 2131995190;
}
