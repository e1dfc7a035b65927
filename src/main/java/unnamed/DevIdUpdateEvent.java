package unnamed;

/**
 * A device's information changed (posted on the SDK's event bus): the device's id and the kind of
 * change, a number. The BLE and mesh monitors hear it for the parent of their devices.
 */
public class DevIdUpdateEvent {

    private final String devId;
    private final int event;

    public DevIdUpdateEvent(String devId, int event) {
        this.devId = devId;
        this.event = event;
    }

    public String getDevId() {
        return devId;
    }

    public int getEvent() {
        return event;
    }
}
