package unnamed;

/** Posted on the event bus when a device or group panel is opened. */
public class PanelOpenMessage {

    private final String devId;
    private final long groupId;

    public PanelOpenMessage(String devId, long groupId) {
        this.devId = devId;
        this.groupId = groupId;
    }

    public String getDevId() {
        return devId;
    }

    public long getGroupId() {
        return groupId;
    }
}
