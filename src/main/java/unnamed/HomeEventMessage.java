package unnamed;

/** Posted on the event bus when a home is deleted (type 0), added (1) or renamed (2, with its name). */
public class HomeEventMessage {
    private final long homeId;
    private final String name;
    private final int type;

    public HomeEventMessage(long homeId, int type) {
        this(homeId, null, type);
    }

    public HomeEventMessage(long homeId, String name, int type) {
        this.homeId = homeId;
        this.name = name;
        this.type = type;
    }
}
