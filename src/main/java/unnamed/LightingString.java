package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LightingString {
    private LightingString() {}

    public static int ty_light_scene_manage_delete_scene_tips_detail = 2131995441;
    public static int ty_light_scene_manage_delete_tips = 2131995442;
    public static int ty_light_scene_manage_nav_title = 2131995443;
}
