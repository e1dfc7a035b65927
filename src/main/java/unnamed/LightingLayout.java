package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class LightingLayout {
    private LightingLayout() {}

    public static int scene_lighting_activity_sort_scene = 2131601852;
    public static int scene_lighting_item_sort = 2131601857;
    public static int scene_lighting_recycle_item_sort = 2131601859;
}
