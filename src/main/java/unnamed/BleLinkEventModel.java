package unnamed;

/** A BLE link change posted on the SDK event bus: the device id (its text) and whether the link is up. */
public class BleLinkEventModel {

    private String text;
    private boolean enabled;

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The device whose link changed (BLEEventSender sends its id as the text). */
    public String getDevId() {
        return text;
    }

    /** Whether the link is now up (BLEEventSender's flag: true on connect, false on disconnect). */
    public boolean isConnected() {
        return enabled;
    }

    /** The same flag, as the BLE and Wi-Fi monitor reads it: the device is online over BLE. */
    public boolean isOnline() {
        return enabled;
    }

    @Override
    public String toString() {
        return "BleLinkEventModel{text='" + text + "', enabled=" + enabled + '}';
    }
}
