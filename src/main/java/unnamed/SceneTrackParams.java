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
}
