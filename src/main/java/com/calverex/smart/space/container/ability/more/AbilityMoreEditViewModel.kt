/*
 * Holds the list of space abilities shown on the "more" page, switches it between normal and edit
 * mode and sends renamed abilities to the cloud. loadData fetches the abilities, wraps them as UI
 * models in currentList and copies them into two snapshots: editList, taken at load, and
 * normalList, the last kept state. Mode switches, resets and device data-point updates replace
 * currentList with fresh copies and post them to uiModels. Changes are found by matching
 * instanceId against a snapshot and comparing display text, and each change becomes one edit
 * request. Device listeners are registered when the owner's lifecycle is created and removed when
 * it is destroyed.
 */
package com.calverex.smart.space.container.ability.more

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.commonbiz.api.OnGroupStatusListener
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.toEditRequest
import com.calverex.smart.space.container.ability.EditViewModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager
import com.calverex.smart.space.container.ext.getAbilityValue
import com.calverex.smart.space.container.ext.getWatchDpValue
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.repository.SpaceBusiness
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AbilityMoreEditViewModel(
    lifecycleOwner: LifecycleOwner,
    private val repository: AbilityMoreEditRepository,
    business: SpaceBusiness
) : EditViewModel(business) {

    /**
     * Set by loadData; until then persistCache does nothing.
     */
    private var spaceId: String? = null

    /**
     * May be null, in which case listener registration is skipped and no data-point updates
     * arrive.
     */
    private val deviceService: AbsDeviceService? by lazy {
        serviceOf(AbsDeviceService::class)
    }

    private val cacheManager: SpaceDataCacheManager by lazy {
        SpaceDataCacheManager.getInstanceLazy()
    }

    val editType = MutableLiveData<AbilityMoreEditType>(AbilityMoreEditType.NORMAL)

    private val onDeviceStatusListener by lazy {
        object : OnDeviceStatusListener {
            override fun onDevInfoUpdate(devId: String?) {

            }

            /**
             * Replaces currentList with copies, then recomputes the value of each item whose
             * ability belongs to this device; ValueDisplay items also refresh their unit value,
             * and items of other devices are left as they were.
             */
            override fun onDpUpdate(devId: String?, dps: String?) {
                SpaceLogUtil.log("AbilityMoreEditViewModel onDpUpdate devId:$devId dps:$dps")

                viewModelScope.launchDataLoad {
                    val newList = deepCopy(currentList)
                    currentList = newList

                    // A null devId matches only abilities whose devId is also null.
                    val updateList = newList.filter {
                        it.ability.devId == devId
                    }
                    updateList.forEach {
                        it.ability.abilityValue = it.ability.getAbilityValue()
                        if (it.ability.viewData?.viewCode == "ValueDisplay") {
                            it.ability.abilityUnitValue = it.ability.getWatchDpValue()
                        }
                    }
                    refreshUi()
                }
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {

            }

        }
    }

    private val onGroupStatusListener by lazy {
        object : OnGroupStatusListener {
            /**
             * Group data-point updates are received but change nothing on this page.
             */
            override fun onDpUpdate(groupId: Long, dps: String?) {

            }

            override fun onGroupInfoUpdate(groupId: Long) {

            }

        }
    }

    val uiModels = MutableLiveData<List<AbilityMoreEditUIModel>>()

    /**
     * currentList is what the page shows.
     */
    private var currentList = emptyList<AbilityMoreEditUIModel>()
    /**
     * normalList is the snapshot that hasChanges() and submitChanges compare against by default.
     */
    private var normalList = emptyList<AbilityMoreEditUIModel>()
    /**
     * editList is the load-time snapshot, compared only when hasChanges is called with true.
     */
    private var editList = emptyList<AbilityMoreEditUIModel>()

    init {
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {

            override fun onCreate(owner: LifecycleOwner) {
                SpaceLogUtil.log("AbilityMoreEditViewModel onCreate")
                deviceService?.registerStatusListeners(
                    onDeviceStatusListener,
                    onGroupStatusListener
                )
            }



            override fun onDestroy(owner: LifecycleOwner) {
                SpaceLogUtil.log("AbilityMoreEditViewModel onDestroy")
                deviceService?.unregisterStatusListeners(
                    onDeviceStatusListener,
                    onGroupStatusListener
                )
            }
        })
    }


    private fun refreshUi() {
        // Posts a new list instance each time, so observers never get the same list object twice.
        uiModels.postValue(currentList.toMutableList())
    }

    /**
     * Runs on the Default dispatcher and returns one copy() per item, in the original order.
     */
    private suspend fun deepCopy(originList: List<AbilityMoreEditUIModel>) =
        withContext(Dispatchers.Default) {
            originList.map {
                it.copy()
            }
        }

    /**
     * 对比当前列表与快照，返回显示文本有变化的项
     */
    private fun diffModels(origin: Boolean): List<AbilityMoreEditUIModel> {
        val result = mutableListOf<AbilityMoreEditUIModel>()
        // With duplicate instanceIds the last snapshot entry wins; current items with no matching
        // instanceId are never reported.
        val normalMap = (if (origin) editList else normalList).associateBy {
            it.ability.instanceId
        }
        currentList.forEach { updateModel ->
            val oldModel = normalMap[updateModel.ability.instanceId]
            if (oldModel != null) {
                // For example, snapshot text "Lamp" and current text "Desk lamp" under the same
                // instanceId yields this item, while equal texts yield nothing.
                if (oldModel.ability.viewData?.text != updateModel.ability.viewData?.text) {
                    result.add(updateModel)
                }
            }
        }
        return result
    }

    private fun toEditRequests(origin: Boolean = false): List<SpaceAbilityEditRequest> {
        val result = mutableListOf<SpaceAbilityEditRequest>()
        diffModels(origin).forEach {
            result.add(it.ability.toEditRequest())
        }
        return result
    }


    fun isEditMode() = editType.value == AbilityMoreEditType.EDIT

    /**
     * Builds the models with the current mode, and both snapshots start equal to currentList, so
     * hasChanges is false right after loading.
     */
    fun loadData(spaceId: String) {
        viewModelScope.launchDataLoad {
            this@AbilityMoreEditViewModel.spaceId = spaceId
            val list = repository.getAbilities(spaceId)
            currentList = deepCopy(list.map {
                AbilityMoreEditUIModel(isEditMode(), it)
            })
            editList = deepCopy(currentList)
            normalList = deepCopy(currentList)
            refreshUi()
        }
    }

    fun submitChanges(callback: ((List<SpaceAbilityEditRequest>, Boolean, String)->Unit)?) {
        val requests = toEditRequests()
        // With nothing renamed, the callback hears an empty list, false and an empty message, and
        // no request is sent.
        if (requests.isEmpty()){
            callback?.invoke(requests,false,"")
            return
        }
        submitBoardChanges(requests, callback)
    }

    fun hasChanges(origin: Boolean = false): Boolean {
        return toEditRequests(origin).isNotEmpty()
    }

    /**
     * 从上次保存的快照恢复数据，并退出编辑模式
     */
    fun reset() {
        viewModelScope.launchDataLoad {
            currentList = deepCopy(normalList)
            // Copies again so the snapshot and the shown list hold separate model objects.
            normalList = deepCopy(currentList)
            editType.value = AbilityMoreEditType.NORMAL
            currentList.forEach { it.setEditMode(isEditMode()) }
            refreshUi()
        }
    }

    fun persistCache() {
        // Replaces whatever the cache held for this space with the abilities now shown.
        spaceId?.let {
            cacheManager.clearAbilities(it)
            cacheManager.addAbilities(it,currentList.map { it.ability })
        }
    }

    /**
     * Leaves both snapshots alone, so renames made in edit mode are measured against normalList.
     */
    fun enableEdit() {
        viewModelScope.launchDataLoad {
            currentList = deepCopy(currentList)
            editType.value= AbilityMoreEditType.EDIT
            currentList.forEach { it.setEditMode(isEditMode()) }
            refreshUi()
        }
    }

    fun enableNormal() {
        viewModelScope.launchDataLoad {
            currentList = deepCopy(currentList)
            // The shown list becomes the new normal snapshot, so hasChanges() and submitChanges
            // see no difference after this until further renames, while hasChanges(true) still
            // compares against the load-time list.
            normalList = deepCopy(currentList)
            editType.value = AbilityMoreEditType.NORMAL
            currentList.forEach { it.setEditMode(isEditMode()) }
            refreshUi()
        }
    }

    /**
     * Sends the renamed abilities to the cloud; once kept, they are the page's new snapshot.
     * [callback] hears the requests, whether the cloud kept them and its message.
     */
    private fun submitBoardChanges(
        requests: List<SpaceAbilityEditRequest>,
        callback: ((List<SpaceAbilityEditRequest>, Boolean, String) -> Unit)?
    ) {
        viewModelScope.launchDataLoad {
            business.editSpaceAbilityView(requests, object : Business.ResultListener<Boolean> {
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    // On failure normalList is not touched, so the same renames are still reported
                    // as changes.
                    callback?.invoke(requests, false, bizResponse?.errorMsg ?: "")
                }

                override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                    // Once the cloud keeps the renames, they become the snapshot that later
                    // comparisons start from.
                    normalList = currentList.map { it.copy() }
                    // Success is reported only when bizResult is exactly true; a null result
                    // counts as false.
                    callback?.invoke(requests, bizResult == true, "")
                }
            })
        }
    }
}
