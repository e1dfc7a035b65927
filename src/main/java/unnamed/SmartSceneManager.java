package unnamed;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The older scene screens' one cache of the home's scenes, kept by scene id.
 */
public final class SmartSceneManager {

    private static final SmartSceneManager INSTANCE = new SmartSceneManager();

    private final Map<String, SmartSceneBean> scenes = new ConcurrentHashMap<>();

    private SmartSceneManager() {
    }

    public static SmartSceneManager getInstance() {
        return INSTANCE;
    }

    public Map<String, SmartSceneBean> getScenes() {
        return scenes;
    }

    /** The cached scene of that id, or null. */
    public SmartSceneBean getSceneBean(String sceneId) {
        return scenes.get(sceneId);
    }
}
