package unnamed;

/** Posted on the app's event bus when a panel changed an automation: panelAction autoEvent. */
public class AutoSceneEvent {
    private final String sceneId;
    private final int autoType;

    public AutoSceneEvent(String sceneId, int autoType) {
        this.sceneId = sceneId;
        this.autoType = autoType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getAutoType() {
        return autoType;
    }
}
