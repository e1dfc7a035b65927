/*
 * Builds the server requests for data-point card items on the dashboard. Each method fills an
 * ApiParams with an API name, a version and post fields. It then hands the params to an inherited
 * async helper together with the expected result class and the caller's listener. Delete and
 * rename return a Boolean. The list fetches and the save return lists parsed into the given bean
 * class.
 */
package com.calverex.smart.datadashboard.data

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpBean
import com.calverex.smart.home.adv.api.bean.datadashboard.DeviceDpDataCardBean
import com.calverex.smart.home.adv.logHomeDashBoard

import java.util.ArrayList

class DeviceDashBoardBusiness : Business() {
    fun deleteDpDataItem(id: Long, listener: ResultListener<Boolean>) {
        val builder = ApiParams("m.life.app.home.page.device.dp.data.item.delete", "1.0")
        builder.putPostData("cardItemId", id)
        asyncRequest(builder, Boolean::class.java, listener)
    }

    fun editDpDataItemName(id: Long, name: String, listener: ResultListener<Boolean>) {
        val builder = ApiParams("m.life.app.home.page.device.dp.data.item.edit", "1.0")
        builder.putPostData("cardItemId", id)
        builder.putPostData("displayName", name)
        asyncRequest(builder, Boolean::class.java, listener)
    }

    fun fetchDeviceDpList(deviceId: String, listener: ResultListener<ArrayList<DeviceDpBean>>) {
        val builder = ApiParams("m.life.app.home.page.device.dp.data.list", "1.0")
        // The single device id is sent as a one-element list under deviceIds.
        builder.putPostData("deviceIds", arrayListOf(deviceId))
        asyncArrayList(builder, DeviceDpBean::class.java, listener)
    }

    fun fetchDpDataItemList(cardId: Long, listener: ResultListener<ArrayList<DeviceDpDataCardBean>>) {
        val builder = ApiParams("m.life.app.home.page.device.dp.data.item.list", "1.0")
        builder.putPostData("cardId", cardId)
        asyncArrayList(builder, DeviceDpDataCardBean::class.java, listener)
    }

    /**
     * The whole list is sent in one request, and the listener receives the card items the server
     * returns.
     */
    fun saveDpDataList(cardId: Long, dpList: List<DeviceDpDataCardBean>, listener: ResultListener<ArrayList<DeviceDpDataCardBean>>) {
        val builder = ApiParams("m.life.app.home.page.device.dp.data.list.edit", "1.0")
        val dpDataList = JSONArray()
        dpList.forEach {
            val dpData = JSONObject()
            // An id of -1 marks an item with no stored id; such entries are sent without an id
            // field, while the others carry theirs.
            if (it.id != -1L) {
                dpData["id"] = it.id
            }
            dpData["deviceId"] = it.deviceId
            dpData["dpId"] = it.dpId
            dpData["displayName"] = it.displayName
            dpDataList.add(dpData)
        }
        logHomeDashBoard("saveDeviceChooseDpData: " + dpDataList)
        builder.putPostData("cardId", cardId)
        builder.putPostData("dpList", dpDataList)
        asyncArrayList(builder, DeviceDpDataCardBean::class.java, listener)
    }
}
