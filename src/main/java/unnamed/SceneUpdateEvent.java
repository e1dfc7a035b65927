package unnamed;

/**
 * Posted on the SDK event bus when the scenes change: delete is true when a scene was deleted,
 * and sceneId then names it.
 */
public class SceneUpdateEvent {

    private final boolean delete;
    private String sceneId;

    public SceneUpdateEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }
}
