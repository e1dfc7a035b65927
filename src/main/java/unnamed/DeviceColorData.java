package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The colour a light is set to in a light scene: the data points that its action sends
 * (executor property), the action's extra values (extra property) and the name of the scene it
 * was taken from.
 */
public class DeviceColorData {
    private String sceneName;
    private Map<String, Object> executorProperty = new HashMap<>();
    private Map<String, Object> extraProperty = new HashMap<>();

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public Map<String, Object> getExecutorProperty() {
        return executorProperty;
    }

    public void setExecutorProperty(Map<String, Object> executorProperty) {
        this.executorProperty = executorProperty;
    }

    public Map<String, Object> getExtraProperty() {
        return extraProperty;
    }

    public void setExtraProperty(Map<String, Object> extraProperty) {
        this.extraProperty = extraProperty;
    }

    /** The data point values the action sends (its executor property). */
    public Map<String, Object> getDpValues() {
        return executorProperty;
    }

    /** The preview colours kept with the action ("rgba", "white_rgba", "color_rgba": hex). */
    public Map<String, Object> getColors() {
        return extraProperty;
    }

    /** The light scene editor's white/colour page reads and writes the same values as dps. */
    public Map<String, Object> getDps() {
        return executorProperty;
    }

    public void setDps(Map<String, Object> dps) {
        this.executorProperty = dps;
    }

    /** The preview colours and range (bright_max, bright_min, sceneName) kept with the action. */
    public Map<String, Object> getExtras() {
        return extraProperty;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extraProperty = extras;
    }

    public String getName() {
        return sceneName;
    }

    public void setName(String name) {
        this.sceneName = name;
    }
}
