package unnamed;

/** String resource ids of the scene screens (R form); the resources are named r_ and the id in hex. */
public final class SceneStringResources2 {
    private SceneStringResources2() {}

    public static int next = 2131995137;
    public static int ty_scene_dp_duration = 2132013829;
}
