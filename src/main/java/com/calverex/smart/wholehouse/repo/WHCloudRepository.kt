package com.calverex.smart.wholehouse.repo

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.park
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.interf.IWHCloudRepository
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.DiyHomeDataBean
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils
import com.calverex.smart.wholehouse.model.WholeHouseModel

/**
 * Repository that sends whole-house device and card requests to the cloud through WholeHouseModel.
 */
class WHCloudRepository : IWHCloudRepository {

    companion object {
        private val model = WholeHouseModel()
    }

    override fun addDeviceCardToHome(
        deviceIds: List<DeviceItemUIBean>,
        callback: IResponse<Boolean>
    ) {
        // Ids and group flags are built in matching order, so position i in both lists describes
        // the same item.
        val mediumIds = ArrayList<String>(deviceIds.size)
        deviceIds.forEach { mediumIds.add(it.id) }

        val isGroupArray = ArrayList<Boolean>(deviceIds.size)
        deviceIds.forEach { isGroupArray.add(it.isGroup) }

        model.addMediumDeviceCards(
            mediumIds,
            isGroupArray,
            object : SimpleCallback<JSONObject> {
                override fun onSuccess(phResult: JSONObject) {
                    // The outcome is read from the processSuccess field of the response. A request
                    // that succeeds can still report false here.
                    val isSuccess: Boolean = phResult.getBoolean("processSuccess")
                    callback.onSuccess(isSuccess)
                    if (isSuccess) {
                        // park runs only after the caller has been told the outcome, and only when
                        // processSuccess is true.
                        park(mediumIds, isGroupArray)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback.onError(code, msg)
                }
            }
        )
    }

    override fun addDeviceCardToHomeWithExceedToast(
        deviceIds: List<DeviceItemUIBean>,
        callback: IResponse<JSONObject>
    ) {
        val mediumIds = ArrayList<String>(deviceIds.size)
        deviceIds.forEach { mediumIds.add(it.id) }

        val isGroupArray = ArrayList<Boolean>(deviceIds.size)
        deviceIds.forEach { isGroupArray.add(it.isGroup) }

        model.addMediumDeviceCards(
            mediumIds,
            isGroupArray,
            object : SimpleCallback<JSONObject> {
                override fun onSuccess(phResult: JSONObject) {
                    // The raw response goes to the caller before processSuccess is checked, so the
                    // caller can read extra fields from it, such as an exceed message.
                    callback.onSuccess(phResult)
                    val isSuccess: Boolean = phResult.getBoolean("processSuccess")
                    if (isSuccess) {
                        park(mediumIds, isGroupArray)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback.onError(code, msg)
                }
            }
        )
    }

    override fun getAllDeviceList(familyId: Long, callback: IResponse<ArrayList<DeviceItemUIBean>>) {
        return model.getAllDeviceList(familyId, callback)
    }

    override fun getAllDeviceListByConditions(
        familyId: Long,
        conditions: DeviceSearchConditionsBean,
        callback: IResponse<ArrayList<DeviceItemUIBean>>
    ) {
        // With no conditions set, the unfiltered list request is sent instead of the filtered one.
        if (conditions.isEmpty()) {
            getAllDeviceList(
                familyId,
                callback
            )
        } else {
            return model.getAllDeviceListByConditions(familyId, conditions, callback)
        }
    }

    override fun getAllSearchConditions(
        familyId: Long,
        callback: IResponse<SearchConditionBean>
    ) {
        return model.getAllSearchConditions(familyId, callback)
    }

    override fun syncDiyHomeCard(
        homeId: String,
        ownId: String,
        memberId: String,
        callback: IResponse<Boolean>
    ) {
        // The room member is removed using the given home, owner and member ids, and the boolean
        // result is passed straight to the caller.
        model.removeRoomMember(
            homeId,
            ownId,
            memberId,
            object : SimpleCallback<Boolean> {
                override fun onSuccess(data: Boolean) {
                    callback.onSuccess(data)
                }

                override fun onFailure(code: String?, msg: String?) {
                    callback.onError(code, msg)
                }
            }
        )
    }

    override fun updateDiyHomeProModeStatus(
        callback: IResponse<Boolean>
    ) {
        // callback success if diy home mode is not enabled
        if (PersonalCore.isDiyHomeThreeEnabled().not()) {
            // Reports true without any network call, so callers do not need to check the mode
            // themselves.
            callback.onSuccess(true)
            return
        }
        PersonalCore.newDiyHomeModeCore().fetchDiyHomeData(object :
            Business.ResultListener<DiyHomeDataBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: DiyHomeDataBean?,
                apiName: String?
            ) {
                logHome("updateDiyHomeProModeStatus onFailure=${bizResponse?.errorMsg}")
                // The error code and message may be null when no business response came back.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                business: BusinessResponse?,
                diyHomeData: DiyHomeDataBean?,
                apiName: String?
            ) {
                logHome("updateDiyHomeProModeStatus onSuccess=${diyHomeData.toString()}")
                // The fetched data is saved locally before reporting success. diyHomeData may be
                // null at this point.
                DiyUtils.updateDiyHomeData(diyHomeData)
                callback.onSuccess(true)
            }

        })
    }
}
