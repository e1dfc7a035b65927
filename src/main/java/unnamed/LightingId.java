package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LightingId {
    private LightingId() {}

    public static int btn_done = 2131404872;
    public static int iv_arrow = 2131405223;
    public static int iv_remove = 2131405356;
    public static int ll_room_name = 2131405464;
    public static int rcv = 2131405637;
    public static int recycler_view = 2131405657;
    public static int rl_empty = 2131405699;
    public static int scene_name = 2131405835;
    public static int sdv_scene_icon = 2131405857;
    public static int sort_btn = 2131405877;
    public static int tv_room_name = 2131406200;
}
