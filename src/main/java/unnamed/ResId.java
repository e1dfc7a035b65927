package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class ResId {
    private ResId() {}

    public static int action_choice = 2131404805;
    public static int album_list = 2131404827;
    public static int camera_local_photo_status_tv = 2131404932;
    public static int camera_local_retry_tv = 2131404933;
    public static int delete_files = 2131405063;
    public static int timePicker = 2131405927;
    public static int tv_add_clock_time = 2131405985;
    public static int tv_empty_func = 2131406079;
    public static int ty_cell_all_day = 2131406280;
    public static int ty_cell_custom = 2131406281;
    public static int ty_cell_day = 2131406282;
    public static int ty_cell_location = 2131406283;
    public static int ty_cell_night = 2131406284;
    public static int ty_cell_period_repeat = 2131406285;
}
