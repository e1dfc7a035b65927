/*
 * Keeps two lists of auto scenes for editing: an added list built from the "carplay" rules and a
 * not-added list built from the "other" rules. Both come from one load through
 * LoadAutoSceneListUsecase, whose raw result also stays in resultFlow. Items move between the
 * lists through the remove and sort methods, and each edit bumps a shared counter. Moving an item
 * into the added list, and saving, are checked against a limit that resolveLimitType derives from
 * the last loaded result plus app configuration. Limit breaches go out on limitFlow, and save
 * progress goes out on statusFlow.
 */
package com.calverex.smart.scene.auto.app.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.personalcenter.api.PersonalService
import com.calverex.smart.scene.auto.app.bean.AutoListReq
import com.calverex.smart.scene.auto.app.bean.AutoListRsp
import com.calverex.smart.scene.auto.app.viewmodel.usecase.LoadAutoSceneListUsecase
import com.calverex.smart.scene.auto.app.viewmodel.usecase.SaveAutoSceneListUsecase
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.thingpackconfig.PackConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AutoSceneViewModel @Inject constructor(
    val loadUsecase: LoadAutoSceneListUsecase,
    val saveUsecase: SaveAutoSceneListUsecase,
) : ViewModel() {

    companion object {
        private const val TAG = "AutoSceneViewModel"
    }

    //region 基础数据
    private val mutableAddedList = MutableStateFlow<List<AutoListRsp.Item>>(listOf())
    /**
     * Filled on load with the carplay items, with items whose getOutOfWork() is 1 sorted to the
     * front.
     */
    val addedList: StateFlow<List<AutoListRsp.Item>> = mutableAddedList

    private val mutableNotAddList = MutableStateFlow<List<AutoListRsp.Item>>(listOf())
    /**
     * Filled on load with the other items, minus any whose getOutOfWork() is 1.
     */
    val notAddList: StateFlow<List<AutoListRsp.Item>> = mutableNotAddList

    /**
     * Both update helpers emit inside viewModelScope, so a write is tied to the ViewModel's
     * lifetime rather than done inline.
     */
    private fun updateNotAddList(list: List<AutoListRsp.Item>) {
        viewModelScope.launch {
            mutableNotAddList.emit(list)
        }
    }

    private fun updateAddedList(list: List<AutoListRsp.Item>) {
        viewModelScope.launch {
            mutableAddedList.emit(list)
        }
    }

    /**
     * Starts as Loading, so until loadList finishes, resolveLimitType finds no limits and falls
     * back to 5 for both counts.
     */
    private val mutableResult = MutableStateFlow<Result<AutoListRsp?>>(Result.Loading)
    val resultFlow: StateFlow<Result<AutoListRsp?>> = mutableResult

    /**
     * CONFLATED keeps only the newest unread value, and receiveAsFlow hands each value to a single
     * collector; the limit channel below works the same way.
     */
    private val statusChannel = Channel<Status>(Channel.CONFLATED)
    internal val statusFlow: Flow<Status> = statusChannel.receiveAsFlow()

    private val limitChannel = Channel<LimitType>(Channel.CONFLATED)
    internal val limitFlow: Flow<LimitType> = limitChannel.receiveAsFlow()

    /**
     * Picks the limit from three cases. If diyHomeMode is "2" and hasPaidToC() is false, the
     * result is NOT_PURCHASED(defaultLimit). If diyHomeMode is "2" and the current relation id is
     * a key in the pro family map, the result is PURCHASED(rightLimit); otherwise it is
     * NOT_PURCHASED. For any other mode, the is_support_carplay_and_auto flag chooses between
     * PURCHASED(rightLimit) and NOT_SUPPORT(defaultLimit).
     */
    private fun resolveLimitType(): LimitType {
        val service =
            MicroContext.getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?
        val limits = resultFlow.value.data?.limits
        val defValue = limits?.defaultLimit ?: 5
        val vipValue = limits?.rightLimit ?: 5
        val diyHomeMode = PackConfig.getString("diyHomeMode", "")

        val type = if (diyHomeMode == "2" && !service!!.hasPaidToC()) {
            L.i("AutoSceneViewModel", "PublicThingApp not purchase, diyHomeMode=$diyHomeMode")
            LimitType.NOT_PURCHASED(defValue)
        } else if (diyHomeMode == "2") {
            val personalService =
                MicroContext.getService(PersonalService::class.java.name) as PersonalService?
            val isProInCurFamily =
                personalService?.getProFamilyMap()?.get(RelationUtil.getCurrentRelationId().toString()) != null
            L.i(
                "AutoSceneViewModel",
                "PublicThingApp isProInCurFamily{${RelationUtil.getCurrentRelationId()}}=$isProInCurFamily"
            )
            if (isProInCurFamily) {
                LimitType.PURCHASED(vipValue)
            } else {
                LimitType.NOT_PURCHASED(defValue)
            }
        } else {
            val value = PackConfig.getBoolean("is_support_carplay_and_auto", false)
            L.i("AutoSceneViewModel", "OEM App is purchase? $value, diyHomeMode=$diyHomeMode")
            if (value) LimitType.PURCHASED(vipValue) else LimitType.NOT_SUPPORT(defValue)
        }
        return type
    }

    /**
     * The flag is set to true whether or not the whole-house service is registered.
     */
    fun goToPayProMode(activity: Activity) {
        val service =
            MicroContext.getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?
        service?.goToPayProMode(activity)
        payProModeRequested = true
    }

    var payProModeRequested = false

    /**
     * Only ever incremented, once per edit, so hasPendingOperations stays true after the first
     * edit.
     */
    private var opCounter = AtomicInteger(0)
    fun hasPendingOperations(): Boolean = opCounter.get() > 0

    /**
     * The result is emitted before the lists are split, so later limit checks see the freshly
     * loaded limits.
     */
    fun loadList() {
        viewModelScope.launch {
            val req = AutoListReq().apply {
                setNeedActionCount(true)
                setNeedLimit(true)
                ruleLabels = arrayListOf("other", "carplay")
            }
            val result = loadUsecase(req)
            mutableResult.emit(result)
            when (result) {
                is Result.Success -> {
                    if (result.succeeded) {
                        val data = result.data!!
                        data.rules?.carplay?.let { cp ->
                            val items = cp.sortedByDescending { it.getOutOfWork() == 1 }
                            updateAddedList(items)
                        }
                        data.rules?.other?.let { it ->
                            val items = it.filter { it.getOutOfWork() != 1 }
                            updateNotAddList(items)
                        }
                    } else {
                        L.e(TAG, "loadList return data=null")
                    }
                }

                is Result.Error -> {
                    L.e(TAG, "loadList error: ${result.exception.message}")
                }

                else -> {}
            }
        }

    }

    /**
     * Asks the cloud repo to refresh the pro-mode status; the outcome is only logged.
     */
    fun refreshBuyStatus() {
        viewModelScope.launch {
            val service =
                MicroContext.getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?

            service?.getCloudRepo()?.updateDiyHomeProModeStatus(object : IResponse<Boolean> {
                override fun onSuccess(result: Boolean) {
                    L.i(TAG, "DiyHomeModeEvent onSuccess=$result")
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.e(TAG, "DiyHomeModeEvent onFailure=" + errorMessage)
                }
            })
        }
    }

    /**
     * Out-of-work items are dropped rather than returned, which matches the filter in loadList.
     * Other items go to the front of the not-added list. The counter rises even if the bean was
     * not in the added list.
     */
    fun removeAddedItem(bean: AutoListRsp.Item) {
        val addList = mutableAddedList.value.toMutableList()
        val notAddList = mutableNotAddList.value.toMutableList()
        addList.remove(bean)
        if (bean.getOutOfWork() != 1) {
            notAddList.add(0, bean)
            updateNotAddList(notAddList)
        }
        updateAddedList(addList)
        opCounter.incrementAndGet()
    }

    fun removeNotAddItem(bean: AutoListRsp.Item) {
        val addList = mutableAddedList.value.toMutableList()
        val notAddList = mutableNotAddList.value.toMutableList()
        val limitType = resolveLimitType()
        // Uses >= because the move would add one item. With limit 5, four added items become five,
        // but a fifth-to-sixth move is refused and the limit type is sent.
        if (addList.size >= limitType.limitCount) {
            limitChannel.trySend(limitType)
            return
        }
        notAddList.remove(bean)
        addList.add(bean)
        updateAddedList(addList)
        updateNotAddList(notAddList)
        opCounter.incrementAndGet()
    }

    /**
     * Uses > because the list is saved as it is. With limit 5, a list of 5 saves and a list of 6
     * is refused, for example after a reload returns a lower limit.
     */
    fun saveList() {
        viewModelScope.launch {
            val addList = mutableAddedList.value.toMutableList()
            val limitType = resolveLimitType()
            if (addList.size > limitType.limitCount) {
                limitChannel.trySend(limitType)
                return@launch
            }
            statusChannel.trySend(Status.Loading)

            // A success carrying false becomes Error with an empty message, and an exception
            // without a message becomes Error(""). Any other result sends no status after Loading.
            val result = saveUsecase(mutableAddedList.value)
            if (result.succeeded) {
                val data = result.data!!
                if (data) {
                    statusChannel.trySend(Status.Success)
                } else {
                    L.e(TAG, "saveList boolean null return false")
                    statusChannel.trySend(Status.Error(""))
                }
            } else if (result is Result.Error) {
                L.e(TAG, "saveList error: ${result.exception.message}")
                statusChannel.trySend(Status.Error(result.exception.message ?: ""))
            }
        }

    }

    /**
     * Replaces the added list with the caller's order without a limit check.
     */
    fun sortAddedList(list: List<AutoListRsp.Item>) {
        updateAddedList(list)
        opCounter.incrementAndGet()
    }
    //endregion
}
