package unnamed;

/** Posted on the app's event bus when a panel ends creating a linkage: panelAction createScene. */
public class SceneCreateResultEvent {
    private final Boolean success;

    public SceneCreateResultEvent(Boolean success) {
        this.success = success;
    }

    public Boolean isSuccess() {
        return success;
    }
}
