/*
 * Drives creating and editing one lighting scene, whose working copy `curEditSceneBean` is also
 * held by `LightSceneCacheDataManager`. `loadRooms` fills the room list. In edit mode it then
 * calls `loadSceneByCode`, which matches the scene's room and rebuilds the group and light items
 * from the saved actions. Selecting an item loads its situations. The situation, colour or off
 * choices become one action each, which is previewed through `sceneRepo`, and most are merged into
 * the scene's actions by entity id. `setEditMode` must run before `loadRooms`, and an item must be
 * selected before the apply methods are called. Results reach the UI only through the LiveData
 * fields and `messages`.
 */
package com.tuya.smart.light.scene.view.viewmodel

import android.app.Application
import android.text.TextUtils
import com.calverex.light.android.scene.bean.ThingLightAreaBean
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.light.android.scene.bean.ThingLightSceneBean
import com.calverex.light.android.scene.bean.ThingLightScenePreviewResultBean
import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean
import com.calverex.smart.home.sdk.bean.scene.LightingScenePreviewBean
import com.tuya.smart.light.base.mvvm.LightBaseViewModel
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.RoomCheckBean
import com.tuya.smart.light.scene.domain.callback.ILightSceneCreateCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.light.scene.api.utils.ThingStatUtil
import unnamed.ColorStringUtils
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil
import com.calverex.smart.scene.business.util.RelationUtil
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager
import unnamed.SceneManager
import unnamed.SceneRemoteDataSource
import unnamed.SceneSituationModel
import unnamed.DeviceColorData
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean
import unnamed.ErrorInfo

/**
 * 灯光场景创建/编辑viewmodel
 */
class LightSceneCreateVM(application: Application) : LightBaseViewModel(application) {

    /**
     * Every server call (rooms, situations, preview, save, delete, exists check) goes through this
     * repository, built once in init over a remote data source.
     */
    private val sceneRepo: SceneManager

    // 房间组-灯组勾选信息列表
    private val roomCheckList = ArrayList<RoomCheckBean>()

    // 场景信息
    var curEditSceneBean: LightSmartSceneBean

    // 房间ID(用于创建时判断)
    var parentRegionId: String

    // 场景指令列表
    val situationList = ArrayList<ThingLightSceneSituationBean>()

    // 选择的灯组/单灯
    var selectActionItem: LightSceneUIBean? = null
        /**
         * Changed only by onActionItemSelected and onActionItemChanged; the apply methods read it
         * to decide which group or light the new action targets.
         */
        private set

    // 灯组/单灯列表数据
    private val actionItemList = ArrayList<LightSceneUIBean>()

    // 是否编辑模式
    private var editMode = false

    // 数据是否初始化加载完成
    private var editReady = false

    //是否有灯组/单灯
    private var hasRoomItems: Boolean = false

    /**
     * The scene bean starts as whatever the cache singleton holds. parentRegionId stays empty
     * until setEditMode(true) or a whole-scene preview fills it from the scene bean.
     */
    init {
        sceneRepo = SceneManager(SceneRemoteDataSource())
        curEditSceneBean = LightSceneCacheDataManager.getInstance().getSceneBean()
        parentRegionId = ""
    }

    /** LiveData对象定义 */
    val roomCheckLiveData = MutableLiveData<List<RoomCheckBean>>()
    val actionItemsLiveData = MutableLiveData<List<LightSceneUIBean>>() //  灯组/单灯列表数据
    val selectActionItemLiveData = MutableLiveData<LightSceneUIBean>() // 选择的灯组/单灯result liveData
    val errorLiveData = MutableLiveData<String>() // 错误信息liveData
    val switchStateLiveData = MutableLiveData<Boolean>() // 设置开关状态result liveData
    val actionsChangedLiveData = MutableLiveData<Boolean>() // actions信息发生变化
    val sceneIdLiveData = MutableLiveData<String>() // 保存成功后返回的parentRegionId liveData
    /**
     * checkSceneExists posts false here when the server answers with a null result.
     */
    val saveResultLiveData = MutableLiveData<Boolean>() // 场景是否存在的liveData
    /**
     * The posted value is curEditSceneBean.code, read when the delete callback runs.
     */
    val codeLiveData = MutableLiveData<String>() // 场景删除成功的liveData
    val previewDoneLiveData = MutableLiveData<Boolean>() // 预览操作成功liveData

    /**
     * 房间勾选信息列表
     */
    fun getRoomCheckList(): List<RoomCheckBean> {
        // Returns the backing list itself, so holders see the clear and refill that loadRooms
        // performs.
        return roomCheckList
    }

    /**
     * 根据场景code加载情景信息
     * @param sceneCode 场景编码
     */
    fun loadSceneByCode(sceneCode: String) {
        // On success the loaded bean replaces both the cache entry and curEditSceneBean. The room
        // whose id matches the scene's parentRegionId is found in roomCheckList, so loadRooms must
        // have filled that list first. Its groups and then its devices become items, each paired
        // with its saved action by parseActionItem.
        sceneRepo.getSceneByCode(sceneCode, object : ILightSceneCreateCallback<LightSmartSceneBean> {
            override fun onSuccess(bean: LightSmartSceneBean?) {
                bean?.let {
                    // The cache is updated as well, so a later setEditMode call rereads this bean
                    // rather than the old one.
                    LightSceneCacheDataManager.getInstance().sceneBean = bean
                    curEditSceneBean = bean
                    for (roomCheckBean in getRoomCheckList()) {
                        val roomBean = roomCheckBean.roomBean
                        // Room ids are compared as strings, so the numeric roomId is converted
                        // before the match.
                        if (TextUtils.equals(bean.parentRegionId, roomBean.roomId.toString())) {
                            // The list is cleared only when a room matches. If none matches, the
                            // previously built items stay and are posted again.
                            actionItemList.clear()
                            for (groupBean in roomBean.groupList) {
                                // A group's numeric id in string form is what saved group actions
                                // carry as entityId.
                                val actionItem = parseActionItem(bean, groupBean.id.toString())
                                actionItem.displayOrder = groupBean.displayOrder
                                actionItem.groupBean = groupBean
                                actionItemList.add(actionItem)
                            }
                            for (deviceBean in roomBean.deviceList) {
                                val actionItem = parseActionItem(bean, deviceBean.devId)
                                actionItem.displayOrder = deviceBean.displayOrder
                                actionItem.deviceBean = deviceBean
                                actionItemList.add(actionItem)
                            }
                        }
                    }
                    // 根据displayOrder排序
                    actionItemList.sortWith(Comparator<LightSceneUIBean> { me1, me2 -> me1.displayOrder.compareTo(me2.displayOrder) })
                    // The same mutable list instance is posted, not a snapshot.
                    actionItemsLiveData.postValue(actionItemList)
                }
            }

            // Load failures are ignored: no error is posted and the item list is left untouched.
            override fun onFailure(code: String, error: String?) {
            }
        })
    }

    /**
     * 清理场景信息
     */
    fun clearEditScene() {
        // Only the cache entry is dropped; curEditSceneBean still references the old bean until
        // setEditMode rereads the cache.
        LightSceneCacheDataManager.getInstance().sceneBean = null
    }

    /**
     * 判断保存按钮是否可用
     */
    fun isSaveEnabled(): Boolean {
        // Both flags must be set: editMode by setEditMode, and editReady by setEditReady once the
        // screen reports its data is loaded.
        return editMode && editReady
    }

    /**
     * 处理情景点击（设置场景/灯组/单灯）
     * @param situationModel 场景模型
     */
    fun applySituation(situationModel: SceneSituationModel) {
        // A selected group takes priority over a selected light. With no selection the method
        // returns before posting or previewing anything.
        val actionBean = ThingLightSceneActionBean()
        val groupBean = getSelectedGroupBean()
        val deviceBean = getSelectedDeviceBean()
        val actionType: Int
        val supportLedType: String
        if (groupBean != null) {
            // A group has no switch code of its own, so the code is taken from its first member.
            // onActionItemSelected stops early for groups with no members.
            supportLedType = LightFunctionUtil.getSwitchDpCode(groupBean.deviceBeans[0] as DeviceBean)
            actionBean.entityId = groupBean.id.toString()
            actionBean.entityName = groupBean.name
            // Group actions use executor "lightGroup" and preview type 3; single lights use
            // "lightDevice" and type 1.
            actionBean.actionExecutor = "lightGroup"
            actionType = 3
        } else if (deviceBean != null) {
            supportLedType = LightFunctionUtil.getSwitchDpCode(deviceBean)
            actionBean.entityId = deviceBean.devId
            actionBean.entityName = deviceBean.name
            actionBean.actionExecutor = "lightDevice"
            actionType = 1
        } else {
            return
        }

        // There are two sources. A data bean is a preset situation and is rebuilt through the same
        // builders as applySituationData. Function data carries ready-made property maps. If
        // neither is set, the action is still previewed with no properties.
        if (situationModel.getDataBean() != null) {
            // 设置开启状态
            switchStateLiveData.postValue(true)

            val selectDataBean = situationModel.getDataBean()
            // For example, switch code S and dpCode D produce {S: true, work_mode: "scene", D:
            // sceneData}.
            val executorProperty = buildExecutorProperty(selectDataBean, supportLedType)
            val extraProperty = buildExtraProperty(selectDataBean)
            actionBean.executorProperty = executorProperty
            actionBean.extraProperty = extraProperty
        } else if (situationModel.getFunctionData() != null) {
            val ke = situationModel.getFunctionData()
            var executorProperty: MutableMap<String, Any> = HashMap<String, Any>()
            // A null executorProperty on the function data falls back to an empty map for the
            // switch-state checks below.
            if (ke!!.executorProperty != null) {
                executorProperty = ke.executorProperty
            }
            // With a mix_rgbcw key, the switch shows as on only when its value is in RGB or HSV
            // string form. Otherwise it shows as on when a brightness or colour key is present.
            if (executorProperty.containsKey("mix_rgbcw")) {
                val s1 = executorProperty["mix_rgbcw"].toString()
                switchStateLiveData.postValue(ColorStringUtils.isRgbFormat(s1) || ColorStringUtils.isHsvFormat(s1))
            } else {
                switchStateLiveData.postValue(executorProperty.containsKey("bright_value") || executorProperty.containsKey("colour_data"))
            }
            // The maps are copied once, and the copies are shared by the function data and the
            // action, so the parentRegionId written below appears in both.
            ke.extraProperty = HashMap<String, Any>(ke.extraProperty)
            ke.executorProperty = HashMap<String, Any>(ke.executorProperty)
            actionBean.executorProperty = ke.executorProperty
            actionBean.extraProperty = ke.extraProperty
            val extraProperty = actionBean.extraProperty
            extraProperty["parentRegionId"] = parentRegionId
        }

        // Only flagged situations are stored in the scene; the preview below runs either way.
        if (situationModel.isAddToActions) {
            // 构建action参数
            upsertAction(actionBean)
        }
        // The preview carries just this one action, not the scene's full action list.
        val actions = ArrayList<ThingLightSceneActionBean>()
        actions.add(actionBean)
        val previewBean = LightingScenePreviewBean()
        previewBean.actions = actions
        previewBean.parentRegionId = parentRegionId
        previewBean.setType(actionType)
        previewScene(previewBean)
    }

    /**
     * 构建情景指令的executorProperty
     */
    private fun buildExecutorProperty(selectDataBean: ThingLightSceneSituationDataBean, switchLedType: String): MutableMap<String, Any> {
        // Entries are written as switch, then work_mode, then the dp code. A dpCode equal to
        // either earlier key overwrites it, and a null dpCode leaves only the two fixed entries.
        val executorProperty: MutableMap<String, Any> = HashMap()
        executorProperty[switchLedType] = true
        executorProperty["work_mode"] = "scene"
        if (selectDataBean.dpCode != null) {
            executorProperty[selectDataBean.dpCode] = selectDataBean.sceneData
        }
        return executorProperty
    }

    /**
     * 构建情景指令的extraProperty
     */
    private fun buildExtraProperty(selectDataBean: ThingLightSceneSituationDataBean): MutableMap<String, Any> {
        val extraProperty: MutableMap<String, Any> = HashMap()
        // parseActionItem reads these keys back when rebuilding a saved scene, and it reads
        // sceneId back as an Int.
        extraProperty["sceneId"] = selectDataBean.situationId
        extraProperty["parentRegionId"] = parentRegionId
        extraProperty["selectCellBackground"] = selectDataBean.selectCellBackground
        extraProperty["sceneName"] = selectDataBean.name
        return extraProperty
    }

    /**
     * 清理actions指令数据
     */
    fun clearActions() {
        // Clears the list in place. A null list is a no-op, and no change is posted, unlike
        // removeActionsByDevId.
        curEditSceneBean.actions?.clear()
    }

    /**
     * 根据devId删除操作（常用于根据devId删除actions数据）
     * @param devId 设备ID
     */
    fun removeActionsByDevId(devId: String) {
        // Iterates a copy while removing from the original, which avoids modifying the list under
        // its own iterator. Every action with that entityId is removed. The change is posted even
        // when nothing was removed or the list is null.
        val actionBeans = curEditSceneBean.actions
        actionBeans?.let {
            val actionBeansCopy = ArrayList(actionBeans)
            for (actionBean in actionBeansCopy) {
                if (TextUtils.equals(actionBean.entityId, devId)) {
                    actionBeans.remove(actionBean)
                }
            }
        }
        actionsChangedLiveData.postValue(true)
    }

    /**
     * 点击灯组/单灯列表数据Item（记录选择的灯组/单灯数据）
     * @param actionItem 灯光ActionItem
     */
    fun onActionItemSelected(actionItem: LightSceneUIBean) {
        // The selection is stored before the request, because loadSituations posts
        // selectActionItem when it succeeds.
        selectActionItem = actionItem
        val groupBean = actionItem.groupBean
        if (groupBean != null) {
            // A group with no members keeps the new selection but loads no situations and posts
            // nothing.
            val deviceBeans: List<Any>? = groupBean.deviceBeans
            if (deviceBeans == null || deviceBeans.isEmpty()) {
                return
            }
            // A group's situations are fetched using its first member's device id.
            val deviceBean = deviceBeans[0] as DeviceBean
            loadSituations(deviceBean.devId)
        } else {
            val deviceBean: DeviceBean = actionItem.deviceBean
            deviceBean.let { loadSituations(deviceBean.devId) }
        }
    }

    /**
     * 服务器请求，获取场景指令数据
     * @param devId 设备ID
     */
    fun loadSituations(devId: String) {
        sceneRepo.getSituations(devId, object : ILightSceneCreateCallback<List<ThingLightSceneSituationBean>> {
            // Each situation's dpCode is copied onto its data entries, so a single data bean later
            // carries the key buildExecutorProperty writes under.
            override fun onSuccess(tuyaLightSceneSituationBeans: List<ThingLightSceneSituationBean>?) {
                tuyaLightSceneSituationBeans?.let {
                    // 补充dpCode
                    for (sceneSituationBean in tuyaLightSceneSituationBeans) {
                        val dpCode = sceneSituationBean.dpCode
                        for (sceneData in sceneSituationBean.data) {
                            sceneData.dpCode = dpCode
                        }
                    }
                    // The list is replaced only on a non-null success. A failure keeps the
                    // previous situations.
                    situationList.clear()
                    situationList.addAll(tuyaLightSceneSituationBeans)
                    // Posts whatever item is selected when the response arrives, which may differ
                    // from the one that started the request.
                    selectActionItemLiveData.postValue(selectActionItem)
                }
            }

            override fun onFailure(code: String, error: String?) {
                // The message may be null, and it is posted unchanged.
                errorLiveData.postValue(error)
            }
        })
    }

    /**
     * 设置场景icon参数
     * @param sceneIcon 情景icon
     */
    fun setSceneIcon(sceneIcon: String) {
        curEditSceneBean.icon = sceneIcon
    }

    /**
     * 保存场景操作
     * @param sceneName 场景名称
     */
    fun saveScene(sceneName: String) {
        // The name is written to the shared bean before the request, so it stays even if saving
        // fails. parentRegionId is overwritten only when non-empty, so an empty field keeps the
        // bean's own room.
        curEditSceneBean.name = sceneName
        if (!TextUtils.isEmpty(parentRegionId)) {
            curEditSceneBean.parentRegionId = parentRegionId
        }
        sceneRepo.saveScene(RelationUtil.getCurrentHomeId(), curEditSceneBean, object : ILightSceneCreateCallback<ThingLightSceneBean> {
            override fun onSuccess(bean: ThingLightSceneBean?) {
                bean?.let {
                    // The value posted is the returned bean's parentRegionId.
                    sceneIdLiveData.postValue(bean.parentRegionId)
                }
            }

            override fun onFailure(code: String, error: String?) {
                if(error != null){
                    // A failure without a message posts nothing.
                    messages.postValue(ErrorInfo(error))
                }
            }
        })
    }

    /**
     * 应用情景指令
     * @param selectDataBean 包含情景指令相关参数的bean
     */
    fun applySituationData(selectDataBean: ThingLightSceneSituationDataBean) {
        // Without a selection, nothing is built, previewed or stored.
        if(selectActionItem == null) return
        // 构建action数据
        val actionBean = ThingLightSceneActionBean()
        val actionType: Int
        if (selectActionItem!!.groupBean != null) {
            val groupBean = selectActionItem!!.groupBean
            actionBean.entityId = groupBean.id.toString()
            actionBean.entityName = groupBean.name
            actionBean.actionExecutor = "lightGroup"
            actionType = 3
        } else {
            val deviceBean = selectActionItem!!.deviceBean
            actionBean.entityId = deviceBean.devId
            actionBean.entityName = deviceBean.name
            actionBean.actionExecutor = "lightDevice"
            actionType = 1
        }

        // 记录当前选择的灯效
        selectActionItem?.colorData = null
        selectActionItem?.situationDataBean = selectDataBean

        // Here the switch code comes from the selected item itself, whereas applySituation reads
        // it from the group's first member or the light.
        val executorProperty = buildExecutorProperty(selectDataBean, LightFunctionUtil.findLedSwitchCode(selectActionItem!!))
        val extraProperty = buildExtraProperty(selectDataBean)
        actionBean.executorProperty = executorProperty
        actionBean.extraProperty = extraProperty
        val actions = ArrayList<ThingLightSceneActionBean>()
        actions.add(actionBean)
        val scenePreviewBean = LightingScenePreviewBean()
        scenePreviewBean.actions = actions
        scenePreviewBean.parentRegionId = parentRegionId
        scenePreviewBean.setType(actionType)
        // The preview is sent before the action is stored. Unlike applySituation, the action is
        // always added to the scene.
        previewScene(scenePreviewBean)
        upsertAction(actionBean)
    }

    /**
     * 设置灯光参数
     * @param actionBean 场景指令实体bean
     */
    fun upsertAction(actionBean: ThingLightSceneActionBean) {
        // Replaces by entity id. For example, actions [A(id 1), B(id 2)] upserted with B'(id 2)
        // become [A, B']. A replaced entry moves to the end. An empty entityId never matches, so
        // such actions accumulate. A null list is replaced by a new one, which is assigned back to
        // the bean.
        var actions: MutableList<ThingLightSceneActionBean?>? = curEditSceneBean.actions
        if (actions == null) {
            actions = ArrayList<ThingLightSceneActionBean?>()
        }
        val tempActions: MutableList<ThingLightSceneActionBean?> = ArrayList<ThingLightSceneActionBean?>(actions)
        for (tempAction in tempActions) {
            if (TextUtils.equals(tempAction!!.entityId, actionBean.entityId) && !TextUtils.isEmpty(actionBean.entityId)) {
                actions.remove(tempAction)
            }
        }
        actions.add(actionBean)
        curEditSceneBean.actions = actions
        actionsChangedLiveData.postValue(true)
    }

    /**
     * 应用颜色功能设置数据
     * @param deviceColorData 颜色功能设置数据
     */
    fun applyFunctionData(deviceColorData: DeviceColorData?) {

        // Targets the selected item, using the same group and light mapping as applySituationData.
        val actionBean = ThingLightSceneActionBean()
        val actionType: Int
        if (selectActionItem!!.groupBean != null) {
            val groupBean = selectActionItem!!.groupBean
            actionBean.entityId = groupBean.id.toString()
            actionBean.entityName = groupBean.name
            actionBean.actionExecutor = "lightGroup"
            actionType = 3
        } else {
            val deviceBean = selectActionItem!!.deviceBean
            actionBean.entityId = deviceBean.devId
            actionBean.entityName = deviceBean.name
            actionBean.actionExecutor = "lightDevice"
            actionType = 1
        }

        // 清除已选择的情景
        selectActionItem?.situationDataBean = null
        // Both maps are copied, so writing parentRegionId into the action leaves the caller's
        // deviceColorData untouched. The copies become the item's colorData and the action's maps
        // at the same time.
        val colorData = DeviceColorData()

        // A null argument still clears the item's situation, but nothing is previewed or stored,
        // and the item keeps its old colorData.
        deviceColorData?.let {
            colorData.sceneName = deviceColorData.sceneName
            colorData.extraProperty = HashMap<String, Any>(deviceColorData.extraProperty)
            colorData.executorProperty = HashMap<String, Any>(deviceColorData.executorProperty)
            selectActionItem?.colorData = colorData
            actionBean.executorProperty = colorData.executorProperty
            actionBean.extraProperty = colorData.extraProperty
            val extraProperty = actionBean.extraProperty
            extraProperty["parentRegionId"] = parentRegionId
            val actions = ArrayList<ThingLightSceneActionBean>()
            actions.add(actionBean)
            val scenePreviewBean = LightingScenePreviewBean()
            scenePreviewBean.setActions(actions)
            scenePreviewBean.setParentRegionId(parentRegionId)
            scenePreviewBean.setType(actionType)
            previewScene(scenePreviewBean)
            // 构建action参数
            upsertAction(actionBean)
        }
    }

    /**
     * 设置编辑完成状态
     * @param m 是否编辑完成
     */
    fun setEditReady(m: Boolean) {
        // Read only by isSaveEnabled.
        editReady = m
    }

    /**
     * 应用关灯操作
     * @param actionItem 灯组单灯Item
     */
    fun applyClosedState(actionItem : LightSceneUIBean) {
        // Builds an "off" action for preview only; it is never stored. onActionItemChanged removes
        // the entity's stored actions separately. The target comes from selectActionItem, and the
        // switch code from the argument, which onActionItemChanged sets to the same item first.
        val actionBean = ThingLightSceneActionBean()
        val actionType: Int
        if (selectActionItem!!.groupBean != null) {
            val groupBean = selectActionItem!!.groupBean
            actionBean.entityId = groupBean.id.toString()
            actionBean.entityName = groupBean.name
            actionBean.actionExecutor = "lightGroup"
            actionType = 3
        } else {
            val deviceBean: DeviceBean? = selectActionItem!!.deviceBean
            actionBean.entityId = deviceBean!!.devId
            actionBean.entityName = deviceBean.name
            actionBean.actionExecutor = "lightDevice"
            actionType = 1
        }

        actionBean.executorProperty = HashMap<String, Any>()
        // The action's only executor entry is the light's switch code set to false.
        actionBean.executorProperty[LightFunctionUtil.findLedSwitchCode(actionItem)] = false
        actionBean.extraProperty = HashMap<String, Any>()
        val extraProperty = actionBean.extraProperty
        extraProperty["parentRegionId"] = parentRegionId
        val actions = ArrayList<ThingLightSceneActionBean>()
        actions.add(actionBean)
        val scenePreviewBean = LightingScenePreviewBean()
        scenePreviewBean.setActions(actions)
        scenePreviewBean.setParentRegionId(parentRegionId)
        scenePreviewBean.setType(actionType)
        previewScene(scenePreviewBean)
    }

    /**
     * 修改当前编辑场景设置的actions指令集
     * @param lightingActionItemList 灯组/单灯列表
     * @param needPreview 是否需要预览
     */
    fun addActionItems(lightingActionItemList: List<LightSceneUIBean>?, needPreview: Boolean) {
        // A null list does nothing and posts nothing. Items with neither a colour nor a situation
        // produce no action, and a colour wins over a situation.
        lightingActionItemList?.let {
            val actions = ArrayList<ThingLightSceneActionBean>()
            for (actionItem in lightingActionItemList) {
                // 构造
                val actionBean = ThingLightSceneActionBean()
                if (actionItem.groupBean != null) {
                    val groupBean = actionItem.groupBean
                    actionBean.entityId = groupBean.id.toString()
                    actionBean.entityName = groupBean.name
                    actionBean.actionExecutor = "lightGroup"
                } else {
                    val deviceBean = actionItem.deviceBean
                    actionBean.entityId = deviceBean.devId
                    actionBean.entityName = deviceBean.name
                    actionBean.actionExecutor = "lightDevice"
                }
                if (actionItem.colorData != null) {
                    val colorData = actionItem.colorData
                    // The item's colour maps are used directly rather than copied, so the
                    // parentRegionId write below also lands in the item's colorData.
                    actionBean.executorProperty = colorData.executorProperty
                    actionBean.extraProperty = colorData.extraProperty
                    val extraProperty = actionBean.extraProperty
                    extraProperty["parentRegionId"] = parentRegionId
                    actions.add(actionBean)
                } else if (actionItem.situationDataBean != null) {
                    val selectDataBean = actionItem.situationDataBean
                    val executorProperty = buildExecutorProperty(selectDataBean, LightFunctionUtil.findLedSwitchCode(actionItem))
                    val extraProperty = buildExtraProperty(selectDataBean)
                    actionBean.executorProperty = executorProperty
                    actionBean.extraProperty = extraProperty
                    actions.add(actionBean)
                }
            }

            // 设置指令
            for (tempAction in actions) {
                var originActions: MutableList<ThingLightSceneActionBean>? = curEditSceneBean.actions
                if (originActions == null) {
                    originActions = java.util.ArrayList<ThingLightSceneActionBean>()
                }
                val tempActions: MutableList<ThingLightSceneActionBean?> = ArrayList<ThingLightSceneActionBean?>(originActions)
                for (originAction in tempActions) {
                    if (TextUtils.equals(originAction!!.entityId, tempAction.entityId)) {
                        originActions!!.remove(originAction)
                    }
                }
                originActions!!.add(tempAction)
                curEditSceneBean.actions = originActions
            }
            // Posted even when no action was built from the list.
            actionsChangedLiveData.postValue(true)

            // 预览相关参数
            if (needPreview && !actions.isEmpty()) {
                previewActions(actions)
            }
        }
    }

    /**
     * 灯组/单灯数据变更
     * @param actionItem 灯组/单灯数据bean
     */
    fun onActionItemChanged(actionItem: LightSceneUIBean) {
        // An item without colour data means it was switched off. The off state is previewed, and
        // every stored action for that group or light is removed. With colour data, the colour is
        // reapplied and stored.
        selectActionItem = actionItem
        val colorData = actionItem.colorData
        if (colorData == null) {
            applyClosedState(actionItem)
            if (actionItem.groupBean != null) {
                // Group actions are keyed by the group's id in string form, matching how they were
                // created.
                removeActionsByDevId(actionItem.groupBean.id.toString())
            } else if (actionItem.deviceBean != null) {
                removeActionsByDevId(actionItem.deviceBean.devId)
            }
        } else {
            applyFunctionData(colorData)
        }
    }

    /**
     * 检查场景是否存在
     */
    fun checkSceneExists() {
        // Uses the scene code at call time. A null answer is treated as "does not exist".
        sceneRepo.isSceneExists(RelationUtil.getCurrentHomeId(), curEditSceneBean.code, object : ILightSceneCreateCallback<Boolean?> {
            override fun onSuccess(b1: Boolean?) {
                saveResultLiveData.postValue(b1 ?: false)
            }

            override fun onFailure(code: String, error: String?) {
                if(error != null){
                    messages.postValue(ErrorInfo(error))
                }
            }
        })
    }

    /**
     * 删除场景
     */
    fun deleteScene() {
        sceneRepo.deleteScene(curEditSceneBean.code, object : ILightSceneCreateCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                codeLiveData.postValue(curEditSceneBean.code)
            }

            override fun onFailure(code: String, error: String?) {
                if(error != null){
                    messages.postValue(ErrorInfo(error))
                }
            }
        })
    }

    /**
     * 预览场景
     * @param model 预览参数bean
     */
    fun previewScene(model: LightingScenePreviewBean) {
        // Nothing is posted on success besides the statistics report, because no completion
        // callback is requested.
        previewSceneWithCallback(model, false)
    }

    /**
     * 预览场景
     * @param model 预览参数bean
     * @param needCallback 是否需要回调
     */
    fun previewSceneWithCallback(model: LightingScenePreviewBean, needCallback: Boolean) {
        // The callback holds this ViewModel explicitly in order to post to its LiveData fields and
        // messages.
        sceneRepo.previewScene(model, PreviewCallback(needCallback,this))
    }

    /**
     * 预览当前场景
     */
    fun previewCurrentScene() {
        // An empty parentRegionId is permanently filled from the scene bean, which also affects
        // later previews and saves. The scene's whole action list is sent as type 2, and
        // previewDoneLiveData fires on success.
        val previewModel = LightingScenePreviewBean()
        if (TextUtils.isEmpty(parentRegionId)) {
            parentRegionId = curEditSceneBean.parentRegionId
        }
        previewModel.actions = curEditSceneBean.actions
        previewModel.parentRegionId = parentRegionId
        previewModel.setType(2)
        previewSceneWithCallback(previewModel, true)
    }

    /**
     * 预览action设置操作
     * @param actions 场景指令列表数据
     */
    fun previewActions(actions: List<ThingLightSceneActionBean?>) {
        // Uses the same room fallback as previewCurrentScene, but with type 5 and no completion
        // post.
        val previewModel = LightingScenePreviewBean()
        if (TextUtils.isEmpty(parentRegionId)) {
            parentRegionId = curEditSceneBean.parentRegionId
        }
        previewModel.actions = actions
        previewModel.parentRegionId = parentRegionId
        previewModel.setType(5)
        previewScene(previewModel)
    }

    /**
     * 获取选择的单灯数据
     */
    fun getSelectedDeviceBean(): DeviceBean? {
        // Returns the light of the selected item, or null when nothing is selected or the item is
        // a group.
        selectActionItem?.let {
            if (selectActionItem!!.deviceBean != null) {
                return selectActionItem!!.deviceBean
            }
        }
        return null
    }

    /**
     * 获取选择的灯组数据
     */
    fun getSelectedGroupBean(): GroupBean? {
        selectActionItem?.let {
            if (selectActionItem!!.groupBean != null) {
                return selectActionItem!!.groupBean
            }
        }
        return null
    }

    /**
     * 获取情景actionItem
     * @param smartSceneBean 场景实体bean
     * @param id 灯组/单灯devId
     */
    private fun parseActionItem(smartSceneBean: LightSmartSceneBean, id: String): LightSceneUIBean {
        // Rebuilds an item's UI state from each saved action whose entityId matches. When
        // work_mode is "scene", a situation bean is rebuilt from the extra keys written by
        // buildExtraProperty. Otherwise the maps are wrapped as colour data. If several actions
        // match, each later one sets its field, so an item can end up with both set.
        val actionItem = LightSceneUIBean()
        val actions = smartSceneBean.actions
        for (actionBean in actions) {
            if (TextUtils.equals(id, actionBean.entityId)) {
                val executorProperty = actionBean.executorProperty
                // 此时判断是否是场景模式
                val workMode = executorProperty["work_mode"]
                if (workMode != null && workMode == "scene") {
                    val dataBean = ThingLightSceneSituationDataBean()
                    val selectBackground = actionBean.extraProperty["selectCellBackground"] as String?
                    var sceneName = actionBean.extraProperty["sceneName"] as String?
                    val situationId = actionBean.extraProperty["sceneId"] as Int?
                    for (stringObjectEntry in executorProperty) {
                        // Only these three dp keys are taken as scene data; if more than one is
                        // present, the last one iterated wins.
                        if (TextUtils.equals(stringObjectEntry.key, "scene_data") || TextUtils.equals(stringObjectEntry.key, "dreamlight_scene_mode") || TextUtils.equals(stringObjectEntry.key, "scene_select")) {
                            dataBean.dpCode = stringObjectEntry.key
                            dataBean.sceneData = stringObjectEntry.value as String?
                        }
                    }
                    dataBean.selectCellBackground = selectBackground
                    if (TextUtils.isEmpty(sceneName)) {
                        sceneName = ""
                    }
                    dataBean.name = sceneName
                    // A missing sceneId becomes -1.
                    dataBean.situationId = situationId?.toLong() ?: -1
                    actionItem.situationDataBean = dataBean
                } else {
                    val colorData = DeviceColorData()
                    colorData.sceneName = actionBean.extraProperty["sceneName"] as String?
                    colorData.extraProperty = actionBean.extraProperty
                    // The saved action's maps are shared here, not copied; applyFunctionData
                    // copies them when the colour is reapplied.
                    colorData.executorProperty = actionBean.executorProperty
                    actionItem.colorData = colorData
                }
            }
        }
        return actionItem
    }

    /**
     * 构建actionItems数据
     * @param selectRoomCheckBean 分组列表实体数据
     */
    fun buildActionItems(selectRoomCheckBean: RoomCheckBean?): List<LightSceneUIBean> {
        // Lists the room's groups and then its lights, sorted by displayOrder as loadSceneByCode
        // does, but without situation or colour data attached.
        val list = ArrayList<LightSceneUIBean>()
        val roomBean = selectRoomCheckBean!!.roomBean
        val deviceBeans = roomBean.deviceList
        val groupBeans = roomBean.groupList
        if (deviceBeans != null || groupBeans != null) {
            val deviceBeanList: List<DeviceBean> = deviceBeans
            for (groupBean in groupBeans) {
                val actionItem = LightSceneUIBean()
                actionItem.displayOrder = groupBean.displayOrder
                actionItem.groupBean = groupBean
                list.add(actionItem)
            }
            for (deviceBean in deviceBeanList) {
                val actionItem = LightSceneUIBean()
                actionItem.displayOrder = deviceBean.displayOrder
                actionItem.deviceBean = deviceBean
                list.add(actionItem)
            }
            // 根据displayOrder排序
            list.sortWith(Comparator<LightSceneUIBean> { me1, me2 -> me1.displayOrder.compareTo(me2.displayOrder) })
        }
        return list
    }

    /**
     * 加载房间信息
     */
    fun loadRooms() {
        // Rebuilds the room list from scratch. Only the first room with any light or group is
        // checked. Earlier empty rooms and all later rooms are unchecked. For example, rooms
        // [empty, one light, two groups] give unchecked, checked, unchecked.
        sceneRepo.getRooms(object : ILightSceneCreateCallback<ArrayList<ThingLightAreaBean>> {
            override fun onSuccess(roomBeanList: ArrayList<ThingLightAreaBean>?) {
                roomCheckList.clear()
                hasRoomItems = false
                roomBeanList?.let {
                    for (roomBean in roomBeanList) {
                        // 构造房间信息
                        val roomCheckBean = RoomCheckBean(roomBean)
                        if (hasRoomItems) {
                            roomCheckBean.setChecked(false)
                        } else {
                            // 第一个有灯组/单灯的房间默认勾选
                            roomCheckBean.roomBean?.let {
                                val deviceBeans: List<DeviceBean>? = roomCheckBean.roomBean.deviceList
                                val groupBeans = roomCheckBean.roomBean.groupList
                                if (deviceBeans != null && !deviceBeans.isEmpty()) {
                                    hasRoomItems = true
                                }
                                if (groupBeans != null && !groupBeans.isEmpty()) {
                                    hasRoomItems = true
                                }
                            }
                            roomCheckBean.setChecked(hasRoomItems)
                        }
                        roomCheckList.add(roomCheckBean)
                    }
                }

                // 加载Room信息
                roomCheckLiveData.postValue(roomCheckList)

                // In edit mode the scene is loaded only after the rooms, so its room lookup has
                // data. setEditMode therefore has to be called before loadRooms.
                if (editMode) {
                    val sceneCode = curEditSceneBean.code
                    loadSceneByCode(sceneCode)
                }
            }

            // Room failures are ignored; nothing is posted.
            override fun onFailure(code: String, error: String?) {}
        })
    }

    /**
     * 预览bean参数回调
     * @param needCallback 是否需要传递预览回调
     * @param vm 当前viewmodel
     */
    class PreviewCallback(private val needCallback: Boolean, private val vm: LightSceneCreateVM): ILightSceneCreateCallback<ThingLightScenePreviewResultBean?> {
        /**
         * Collects the result's failed actions into the event parameters and reports the event on
         * every success, even with no failures. previewDoneLiveData is posted only for callers
         * that asked for it.
         */
        override fun onSuccess(previewResultBean: ThingLightScenePreviewResultBean?) {
            val params: MutableMap<String, Any> = HashMap()
            val failActions: List<Any> = previewResultBean!!.failActions
            for (i in failActions.indices) {
                val dev = failActions[i]
                params["device_id"] = dev
            }
            // 上报预览失败的设备
            ThingStatUtil.reportEventWithParams("ty_x223k0KCLUX0BqYVA0qFA2qW50p3t0Ik", params)
            if (needCallback) {
                vm.previewDoneLiveData.postValue(true)
            }
        }

        /**
         * Only a non-null message is posted, and previewDone is never posted on failure.
         */
        override fun onFailure(code: String, error: String?) {
            if(error != null){
                vm.messages.postValue(ErrorInfo(error))
            }
        }
    }

    /**
     * Rereads the scene from the cache on every call. Edit mode also adopts the scene's room.
     * Create mode leaves parentRegionId as it was.
     */
    fun setEditMode(edit: Boolean) {
        editMode = edit
        curEditSceneBean = LightSceneCacheDataManager.getInstance().getSceneBean()
        if (editMode) {
            parentRegionId = curEditSceneBean.parentRegionId
        }
    }
}
