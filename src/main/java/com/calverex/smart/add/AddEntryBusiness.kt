/*
 * Fetches add-card metadata for a tab from the cloud API and hands the caller a filtered list.
 * getCards first checks a per-tab cache, which is read and written only for requests with no room,
 * category or mode filter and with isNoRoom false; otherwise it builds the request params and
 * calls asyncArrayList. Both the cached path and the network path go through filterCards. It keeps
 * the card types the adv card service accepts, can keep only shared device or group cards, drops
 * room cards when rooms are unsupported, and ends with filterWholeHouse. The cache holds the
 * unfiltered server list, so filtering is redone on every read.
 */
package com.calverex.smart.add

import android.os.Handler

import androidx.lifecycle.LifecycleOwner

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.SimpleCallback
import com.calverex.smart.home.adv.SimpleCallbackWrapper
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.rooms.business.AddCardBusiness

import org.json.JSONObject

/**
 *
 * Desc: 添加卡片业务类
 *
 */
class AddEntryBusiness(
    lifecycleOwner: LifecycleOwner?, handler: Handler?
) : AddCardBusiness(lifecycleOwner, handler) {

    /**
     * One slot per tab, indexed by tab - 1, so tab must be 1 to 3; a null slot means that tab has
     * not been loaded yet.
     */
    private val cacheLists by lazy { arrayOfNulls<ArrayList<AddEntryBean>>(3) }

    private val dataApi by lazy {
        (serviceOf<AbsDeviceDataService>() as? AbsDeviceDataService)?.deviceDataApi
    }

    private fun filterCards(
        data: ArrayList<AddEntryBean>, filterShareDevice: Boolean
    ): ArrayList<AddEntryBean> {
        var copy = ArrayList<AddEntryBean>()
        data.forEach {
            // If the adv card service is missing, no card passes this check and the result is
            // empty.
            val advApi = serviceOf<AbsHomeAdvCardService>()
            if (null != advApi && advApi.isValidCardType(it.type)) {
                copy.add(it)
            }
        }
        if (filterShareDevice) {
            // Keeps only type 7 and type 8 cards whose UI bean is marked shared, and drops every
            // other type. For example, a type 7 card with contentId abc is looked up under the key
            // dev-abc. A missing container or bean counts as not shared.
            copy = ArrayList(copy.filter { data ->
                if (data.type == 7 || data.type == 8) {
                    val prefix = when (data.type) {
                        7 -> {
                            "dev-"
                        }
                        8 -> {
                            "group-"
                        }
                        else -> {
                            ""
                        }
                    }
                    if (prefix.isEmpty()) {
                        false
                    } else {
                        val container = dataApi?.getUIDataContainer()
                        val bean =
                            container?.map?.get("$prefix${data.contentId}") as? HomeItemUIBean
                        bean?.isShared ?: false
                    }
                } else {
                    false
                }
            })
        }
        // 不支持房间时，过滤掉类型为3和6的卡片
        if (!BusinessHelper.isSupportRoom()) {
            copy = ArrayList(copy.filter {
                it.type != 6 && it.type != 3
            })
            return filterWholeHouse(copy)
        }

        return filterWholeHouse(copy)
    }

    private fun filterWholeHouse(data: List<AddEntryBean>): ArrayList<AddEntryBean> {
        val wholeHouseService = serviceOf<AbsWholeHouseService>()
        // A missing whole-house service counts as pro mode, so nothing is removed; otherwise types
        // 6 and 9 are dropped.
        val wholeHouseValid = wholeHouseService?.isWholeHouseProMode() ?: true
        if (!wholeHouseValid) {
            return ArrayList(data.filter {
                it.type != 6 && it.type != 9
            })
        }
        return ArrayList(data)
    }

    fun getCards(
        tab: Int,
        isNoRoom: Boolean,
        roomIds: List<String>,
        categoryIds: List<String>,
        modeIds: List<String>,
        filterShareDevices: Boolean,
        callback: SimpleCallback<ArrayList<AddEntryBean>>
    ) {
        if (roomIds.isEmpty() && categoryIds.isEmpty() && modeIds.isEmpty() && !isNoRoom) {
            val list = cacheLists[tab - 1]
            if (list != null) {
                logHome("cache data is ok")
                // The cached list is the raw server result, so the current filterShareDevices flag
                // and service state still apply to it.
                callback.onSuccess(filterCards(list, filterShareDevices))
                return
            }
        }

        val params = ApiParams("m.life.app.card.meta.data.list", "2.7")
        val build = StringBuilder()
        build.append("getCards isNoRoom :").append(isNoRoom).append(' ')
        // Needs the family service to be present; the current home id becomes both the gid and the
        // homeId post field.
        params.gid = serviceOf<AbsFamilyService>()!!.currentHomeId.toString()
        params.putPostData("classify", tab)
        params.putPostData("homeId", params.gid)
        params.putPostData("noRoomFilter", isNoRoom)
        params.putPostData("roomIds", roomIds)
        params.putPostData("categoryIds", categoryIds)
        params.putPostData("modeIds", modeIds)
        BusinessHelper.addCloudApiVersionParam(params)
        BusinessHelper.addExtParam(params)
        BusinessHelper.addIsGrayParam(params)
        // Tab1 额外请求 diyHome 卡片并附带天气信息
        if (tab == 1) {
            params.putPostData("cardTypes", "diyHome")
            val weatherInfo = JSONObject().apply {
                put("gid", params.gid)
                put("lat", ((service as AbsFamilyService).currentHome?.lat ?: "").toString())
                // The lon field is filled from currentHome.lon. A missing home sends an empty
                // string for both fields.
                put("lon", ((service as AbsFamilyService).currentHome?.lon ?: "").toString())
            }
            params.putPostData("weatherInfo", weatherInfo.toString())
            params.putPostData("kitNameVersion", kitVersion)
        }

        // 这里的数据是异步返回的
        asyncArrayList(params,
            AddEntryBean::class.java,
            SimpleCallbackWrapper<ArrayList<AddEntryBean>>(object :
                SimpleCallback<ArrayList<AddEntryBean>> {
                override fun onSuccess(result: ArrayList<AddEntryBean>) {
                    if (roomIds.isEmpty() && categoryIds.isEmpty() && modeIds.isEmpty() && !isNoRoom) {
                        // The unfiltered result is stored, under the same no-filter condition used
                        // to read the cache above.
                        cacheLists[tab - 1] = result
                    }
                    callback.onSuccess(filterCards(result, filterShareDevices))
                }

                override fun onFailure(code: String?, reason: String?) {
                    // Failures are passed on unchanged and leave the cache as it was.
                    callback.onFailure(code, reason)
                }

            }))
    }

}
