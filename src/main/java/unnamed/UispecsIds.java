package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class UispecsIds {
    private UispecsIds() {}

    public static int end_hour = 2131405111;
    public static int end_minute = 2131405112;
    public static int end_time_mode = 2131405114;
    public static int start_hour = 2131405895;
    public static int start_minute = 2131405896;
    public static int start_time_mode = 2131405898;
    public static int tv_day = 2131406046;
    public static int tv_end_day_mode = 2131406080;
    public static int tv_end_hour = 2131406081;
    public static int tv_end_mh = 2131406082;
    public static int tv_end_minute = 2131406083;
    public static int tv_start_day_mode = 2131406236;
    public static int tv_start_hour = 2131406237;
    public static int tv_start_mh = 2131406238;
    public static int tv_start_minute = 2131406239;
}
