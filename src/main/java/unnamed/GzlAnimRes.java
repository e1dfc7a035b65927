package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class GzlAnimRes {
    private GzlAnimRes() {}

    public static int gzl_video_fade_in = 2130814992;
    public static int gzl_video_fade_out = 2130814993;
}
