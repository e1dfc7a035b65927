package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class GzlIdRes {
    private GzlIdRes() {}

    public static int gzl_video_container = 2131405183;
}
