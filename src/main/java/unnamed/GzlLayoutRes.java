package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class GzlLayoutRes {
    private GzlLayoutRes() {}

    public static int gzl_video_play_activity = 2131601684;
}
