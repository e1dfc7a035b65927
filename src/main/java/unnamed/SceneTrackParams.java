package unnamed;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.HashMap;
import java.util.Map;

/** The attributes that the older scene screens report with a scene's tap: where it was tapped and which scene. */
public final class SceneTrackParams {
    private SceneTrackParams() {
    }

    public static Map<String, Object> build(String source, String type, SmartSceneBean scene) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("type", type);
        if (scene != null) {
            params.put("sceneId", scene.getId());
            params.put("sceneName", scene.getName());
        }
        return params;
    }

    /** The purchase prompt's attributes: which paid notice it offers (1 phone call, 2 SMS). */
    public static Map<String, String> buildParams(int buyType) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(buyType));
        return params;
    }
}
