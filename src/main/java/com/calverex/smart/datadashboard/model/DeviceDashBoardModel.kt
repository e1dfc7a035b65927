/*
 * Turns dashboard user actions into repository calls and publishes the results either as screen
 * state (a card list or a device list) or as one-off view effects (empty tip, network error tip,
 * success notices). Every action except Refresh goes through requestDataWithFlow with loading
 * shown. Each success handler picks between changing state and emitting an effect, and each error
 * handler emits a network error tip only when a message is present. Successful add, save, edit and
 * delete calls set updateDpDataList, and onCleared reads it to decide whether to call
 * updateList(0) when the model is destroyed.
 */
package com.calverex.smart.datadashboard.model

import com.calverex.smart.updateList
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.datadashboard.base.BaseViewModel
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.AddDeviceChooseDpData
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.DeleteDeviceChooseDpData
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.EditDeviceChooseDpData
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.GetAllDeviceList
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.GetAllDeviceListByConditions
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.GetDeviceALLChooseDpData
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.GetDeviceDashBoardDpList
import com.calverex.smart.datadashboard.model.DeviceDashBoardAction.SaveDeviceChooseDpData
import com.calverex.smart.datadashboard.model.DeviceDashBoardState.DASHBOARD_SUCCESS
import com.calverex.smart.datadashboard.model.DeviceDashBoardState.DEVICELIST_SUCCESS
import com.calverex.smart.datadashboard.model.DeviceDashBoardViewEffect.RefreshDeviceAllChooseDpDataList
import com.calverex.smart.datadashboard.repo.DeviceDashBoardRepository
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.logHomeDashBoard

class DeviceDashBoardModel :
    BaseViewModel<DeviceDashBoardState, DeviceDashBoardViewEffect, DeviceDashBoardAction>() {

    /**
     * Set to true after any successful add, save, edit or delete of chosen data points. Nothing
     * here resets it, so once true it stays true until onCleared reads it.
     */
    var updateDpDataList: Boolean = false

    private val repository = DeviceDashBoardRepository()
    var dashboardId: Long = -1
    var homeId: Long = -1

    private val deviceService: AbsDeviceService? =
        MicroContext.serviceManager().findServiceByInterface(AbsDeviceService::class.java.name)
    private val wholeHouseService =
        MicroContext.serviceManager().findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)


    /**
     * Until the first action changes it, the view observes INIT.
     */
    override fun createInitialState() = DeviceDashBoardState.INIT

    /**
     * Each branch handles one action type; the network branches differ only in the repository call
     * and in how the success result is routed.
     */
    override fun handleAction(action: DeviceDashBoardAction) {
        when (action) {
            is DeviceDashBoardAction.Refresh -> {
                // Refresh reads the card list straight from the repository, with no loading
                // indicator and no error handler, and whatever it returns becomes the
                // DASHBOARD_SUCCESS state.
                changeState {
                    DASHBOARD_SUCCESS(
                        repository.getCardList()
                    )
                }
            }

            is GetDeviceDashBoardDpList -> {
                // Loads the chosen data points for one card. An empty result only shows the empty
                // tip and leaves the current state untouched, so the previously shown list stays
                // in place.
                requestDataWithFlow(showLoading = true,
                    request = { repository.fetchChooseDpDataList(action.cardId) },
                    success = {
                        if (it.isEmpty()) {
                            emitEffect(DeviceDashBoardViewEffect.EmptyTipUI)
                        } else {
                            changeState {
                                DASHBOARD_SUCCESS(
                                    it
                                )
                            }
                        }

                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            // A null error message drops the error silently, and a null code is
                            // replaced with "0". For example, code null with message "timeout"
                            // emits NetErrorTipUI("0", "timeout"). The other branches repeat this
                            // same rule.
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })

            }

            is GetAllDeviceList -> {
                // Unlike the data point branches, an empty device list is not special-cased and
                // still becomes DEVICELIST_SUCCESS.
                requestDataWithFlow(showLoading = true,
                    request = { repository.fetchAllDevices(action.homeId) },
                    success = {
                        changeState {
                            DEVICELIST_SUCCESS(it)
                        }
                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })
            }

            is GetAllDeviceListByConditions -> {
                // Filters the home's devices by the given conditions. It produces the same
                // DEVICELIST_SUCCESS state as the unfiltered query, so the state alone does not
                // tell the view which query filled it.
                requestDataWithFlow(showLoading = true,
                    request = {
                        repository.fetchDevicesByConditions(
                            action.homeId, action.conditions
                        )
                    },
                    success = {
                        changeState {
                            DEVICELIST_SUCCESS(it)
                        }
                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })
            }

            is GetDeviceALLChooseDpData -> {
                // Fetches the data points for one device and its room. The emptiness check looks
                // at the result's dpList field rather than at the result itself.
                requestDataWithFlow(showLoading = true,
                    request = { repository.fetchDeviceDp(action.dev, action.devRoom) },
                    success = {
                        if (it.dpList.isEmpty()) {
                            emitEffect(DeviceDashBoardViewEffect.EmptyTipUI)
                        } else {
                            // Non-empty data points are delivered as an effect rather than as new
                            // state, so the dashboard state stays as it was while the device's
                            // data points are shown.
                            emitEffect(
                                RefreshDeviceAllChooseDpDataList(
                                    it
                                )
                            )
                        }

                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })
            }

            is AddDeviceChooseDpData -> {
                // On success the steps run in order: set the flag, log, emit the success effect,
                // then replace the state with the list the repository returned.
                requestDataWithFlow(showLoading = true,
                    request = {
                        repository.addDeviceChooseDpDataList(
                            action.cardId, action.deviceDpBean
                        )
                    },
                    success = {
                        updateDpDataList = true
                        logHomeDashBoard("AddDeviceChooseDpData $updateDpDataList ")
                        emitEffect(DeviceDashBoardViewEffect.SaveDeviceChooseDpDataSucc)
                        changeState {
                            DASHBOARD_SUCCESS(
                                it
                            )
                        }
                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })
            }

            is SaveDeviceChooseDpData -> {
                requestDataWithFlow(showLoading = true,
                    request = {
                        repository.saveDeviceChooseDpDataList(
                            action.cardId, action.dplist
                        )
                    },
                    success = {
                        logHomeDashBoard("AddDeviceChooseDpData $updateDpDataList ")
                        updateDpDataList = true
                        emitEffect(DeviceDashBoardViewEffect.SaveDeviceChooseDpDataSucc)
                        changeState {
                            DASHBOARD_SUCCESS(
                                it
                            )
                        }
                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })
            }

            is EditDeviceChooseDpData -> {
                // Renames one card item. The success effect carries the item id and display name
                // taken from the action, not from the response, so the view receives exactly the
                // values it requested.
                requestDataWithFlow(showLoading = true,
                    request = {
                        repository.editDeviceChooseDpData(
                            action.cardItemId, action.dislpayName
                        )
                    },
                    success = {
                        updateDpDataList = true
                        logHomeDashBoard("EditDeviceChooseDpData $updateDpDataList ")
                        emitEffect(
                            DeviceDashBoardViewEffect.EditDeviceChooseDpDataSucc(
                                action.cardItemId, action.dislpayName
                            )
                        )
                        changeState {
                            DASHBOARD_SUCCESS(
                                it
                            )
                        }
                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })
            }

            is DeleteDeviceChooseDpData -> {
                // Deletes one card item by id. Its success path matches add and save: set the
                // flag, emit an effect, then show the returned list as DASHBOARD_SUCCESS.
                requestDataWithFlow(showLoading = true,
                    request = { repository.deleteDeviceChooseDpData(action.cardItemId) },
                    success = {
                        updateDpDataList = true
                        logHomeDashBoard("DeleteDeviceChooseDpData $updateDpDataList ")
                        emitEffect(DeviceDashBoardViewEffect.DeleteDeviceChooseDpDataSucc)
                        changeState {
                            DASHBOARD_SUCCESS(it)
                        }
                    },
                    error = { errorCode, errorMsg ->
                        errorMsg?.let {
                            emitEffect(
                                DeviceDashBoardViewEffect.NetErrorTipUI(
                                    errorCode ?: "0", it
                                )
                            )
                        }
                    })
            }


        }
    }

    override fun onCleared() {
        // The base class cleanup runs first, before the flag is logged and acted on.
        super.onCleared()
        logHomeDashBoard(" onCleared  isUpdateDpDataList:${updateDpDataList}")
        if (updateDpDataList) {
            // Runs only when an add, save, edit or delete succeeded during this model's life.
            // Failed calls and read-only actions leave the flag false, so this call is skipped.
            updateList(0)
        }
    }


}
