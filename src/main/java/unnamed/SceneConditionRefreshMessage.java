package unnamed;

/** Posted on the event bus to the scene screens that take it; it carries nothing of its own. */
public class SceneConditionRefreshMessage {
}
