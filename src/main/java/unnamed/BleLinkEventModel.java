package unnamed;

/** A BLE link message posted on the SDK event bus: its text and whether it may be edited. */
public class BleLinkEventModel {

    private String text;
    private boolean enabled;

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "BleLinkEventModel{text='" + text + "', enabled=" + enabled + '}';
    }
}
