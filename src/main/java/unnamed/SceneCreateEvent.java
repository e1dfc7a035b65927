package unnamed;

/**
 * Posted on the app's event bus when a panel reports a linkage (scene) it created: the route
 * panelAction with action ty_panel_scene_create.
 */
public class SceneCreateEvent {
    private final String sceneId;
    private final String sceneType;
    private final String sceneAction;
    private final boolean result;

    public SceneCreateEvent(String sceneId, String sceneType, String sceneAction, boolean result) {
        this.sceneId = sceneId;
        this.sceneType = sceneType;
        this.sceneAction = sceneAction;
        this.result = result;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getSceneAction() {
        return sceneAction;
    }

    public boolean isResult() {
        return result;
    }
}
