/*
 * Sits between the light-scene create screen and SceneRemoteDataSource. It passes each request and
 * its callback through unchanged, so results and failures arrive exactly as the data source
 * delivers them. It holds no state beyond the data source given to its constructor.
 */
package unnamed

import com.calverex.light.android.scene.bean.ThingLightAreaBean
import com.calverex.light.android.scene.bean.ThingLightSceneBean
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.domain.callback.ILightSceneCreateCallback

/**
 * The light-scene create screen's repository: each call goes to its data source.
 */
class SceneManager(private val dataSource: SceneRemoteDataSource) {

    fun getRooms(callback: ILightSceneCreateCallback<ArrayList<ThingLightAreaBean>>) =
        dataSource.getRooms(callback)

    /**
     * The scene is looked up by its code in the current home; a scene that is not found reaches
     * the callback as a null success.
     */
    fun getSceneByCode(code: String?, callback: ILightSceneCreateCallback<LightSmartSceneBean>) =
        dataSource.getSceneByCode(code, callback)

    fun getSituations(devId: String?, callback: ILightSceneCreateCallback<List<ThingLightSceneSituationBean>>) =
        dataSource.getSituations(devId, callback)

    /**
     * homeId is passed through as given; the data source creates the scene when the bean has no id
     * and edits it otherwise.
     */
    fun saveScene(homeId: Long, bean: LightSmartSceneBean, callback: ILightSceneCreateCallback<ThingLightSceneBean>) =
        dataSource.saveScene(homeId, bean, callback)

    /**
     * The Boolean comes from a scene detail lookup under the given homeId, not the current home,
     * and it is false when no detail comes back.
     */
    fun isSceneExists(homeId: Long, code: String?, callback: ILightSceneCreateCallback<Boolean?>) =
        dataSource.isSceneExists(homeId, code, callback)

    /**
     * Deletes one scene by its code in the current home; success is reported as true.
     */
    fun deleteScene(code: String?, callback: ILightSceneCreateCallback<Boolean>) =
        dataSource.deleteScene(code, callback)

    /**
     * The preview result may be null, and its mode comes from the bean's type.
     */
    fun previewScene(bean: LightingScenePreviewBean, callback: ILightSceneCreateCallback<ThingLightScenePreviewResultBean?>) =
        dataSource.previewScene(bean, callback)
}
