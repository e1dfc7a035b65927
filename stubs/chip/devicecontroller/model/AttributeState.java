// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

import org.json.JSONObject;

/** One attribute's value as read from a device. */
public final class AttributeState {
    private final Object value;
    private final JSONObject json;

    public AttributeState(Object value, JSONObject json) {
        this.value = value;
        this.json = json;
    }

    public Object getValue() {
        return value;
    }

    public JSONObject getJson() {
        return json;
    }
}
