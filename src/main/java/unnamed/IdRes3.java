package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdRes3 {
    private IdRes3() {}

    public static int full_view = 2131405168;
    public static int item_choose = 2131405205;
    public static int lineChart = 2131405413;
    public static int photo_thumbnail_item = 2131405617;
    public static int scrollView = 2131405837;
    public static int time_title = 2131405928;
    public static int total_time = 2131405947;
    public static int view_album_video = 2131406319;
    public static int view_zoomable_image = 2131406336;
    public static int yAxisView = 2131406353;
}
