package unnamed;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.scene.business.service.SceneConstructService;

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

    /**
     * Opens a scene's detail page (the scene construct service's), from the screen that names itself as source.
     * The request code, the manual mark and the position are the older callers' and the detail page takes none.
     */
    public void openSceneDetail(Context context, SmartSceneBean scene, int requestCode, boolean manual, int position,
                                String source) {
        SceneConstructService construct = MicroContext.getService(SceneConstructService.class.getName());
        if (construct != null && scene != null) {
            construct.launchSceneDetailActivity(context, scene.getId(), source, null);
        }
    }

    /** The cached scene of that id, or null. */
    public SmartSceneBean getSceneBean(String sceneId) {
        return scenes.get(sceneId);
    }
}
