package unnamed;

/** The kinds of a toast's message: success or error. */
public final class SceneLogItem {
    private SceneLogItem() {
    }

    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
}
