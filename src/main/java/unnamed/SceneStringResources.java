package unnamed;

/** String resource ids of the scene screens (R form); the resources are named r_ and the id in hex. */
public final class SceneStringResources {
    private SceneStringResources() {}

    public static int next = 2131995137;
    public static int save = 2131995200;
    public static int scene_log_exec_failure = 2131987745;
    public static int ty_cancel = 2131995345;
    public static int ty_confirm = 2131995355;
    public static int ty_scene_log_not_found = 2131987789;
    public static int ty_scene_menu_log = 2131987790;
    public static int ty_scene_please_select_function = 2132013824;
    public static int ty_scene_regular = 2132013825;
    public static int ty_scene_turn_down = 2132013826;
    public static int ty_scene_turn_up = 2132013827;
    public static int ty_smart_scene_choose_func = 2132013828;
}
