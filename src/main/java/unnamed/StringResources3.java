package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class StringResources3 {
    private StringResources3() {}

    public static int cancel = 2131967232;
    public static int ipc_chime_run_time = 2131974916;
    public static int ipc_toco_unsupport_dig_body = 2131967233;
    public static int ipc_toco_unsupport_dig_detail = 2131967234;
    public static int ipc_toco_unsupport_dig_title = 2131967235;
    public static int pps_not_recording = 2131967236;
    public static int pps_not_storage = 2131967237;
}
