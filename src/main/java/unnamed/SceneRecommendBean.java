package unnamed;

/** Posted on the event bus when scene recommendations change. */
public class SceneRecommendBean {
}
