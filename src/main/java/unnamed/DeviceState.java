package unnamed;

/**
 * One light's value on the light scene's range panel: the light (id), which of its channels (key,
 * and whether it is the sub light), whether it is selected, and its value; {@code normalized} is
 * the value's place between the panel's lowest and highest value (0 to 1).
 */
public class DeviceState {

    public float normalized;

    private String id;
    private String key;
    private float value;
    private boolean selected;
    private boolean sub;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSub() {
        return sub;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }
}
