package unnamed;

/** A product's recommended-goods red point turned on or off; the RN public module hands it to JS. */
public class RedPointChangeEvent {
    private final String pid;
    private final boolean visible;

    public RedPointChangeEvent(String pid, boolean visible) {
        this.pid = pid;
        this.visible = visible;
    }

    public String getPid() {
        return pid;
    }

    public boolean isVisible() {
        return visible;
    }
}
