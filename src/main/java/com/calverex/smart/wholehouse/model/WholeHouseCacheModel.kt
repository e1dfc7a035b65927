/*
 * Keeps each family's device list in an in-memory map keyed by the family id as a string, and
 * mirrors it to preferences as JSON under the "s_home_all_dev_List" prefix followed by the id.
 * saveDeviceList writes both copies from an already translated list plus the raw response.
 * getDeviceList re-parses the stored raw response on each call and rebuilds the items through
 * WholeHouseModel.translateToDeviceItems, so the flags come from the current device caches. Search
 * conditions are delegated to SearchModel.
 */
package com.calverex.smart.wholehouse.model

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.home.adv.SearchModel
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.wholehouse.bean.RepsSearchDevGroupListBean

class WholeHouseCacheModel {
    /**
     * Entries live only as long as this instance and are overwritten by both saveDeviceList and
     * getDeviceList.
     */
    private val deviceListCache: MutableMap<String, List<DeviceItemUIBean>> =
        HashMap()

    /**
     * Stored JSON, when present, is parsed on every call and replaces the in-memory entry; an
     * empty or absent stored string falls back to whatever is already cached, or an empty list.
     */
    fun getDeviceList(familyId: Long): List<DeviceItemUIBean> {
        // This key must match the one written in saveDeviceList, or stored lists are never found
        // again.
        PreferencesUtil.getString("s_home_all_dev_List" + familyId)?.apply {
            if (this.isNotEmpty()) {
                val alldata = JSON.parseObject(this, RepsSearchDevGroupListBean::class.java)
                val list = WholeHouseModel.translateToDeviceItems(alldata)
                deviceListCache[familyId.toString()] = list
            }
        }
        // Returns a new empty list when nothing was ever stored or cached for this family.
        return deviceListCache[familyId.toString()] ?: ArrayList()
    }

    fun getSearchConditions(familyId: Long): SearchConditionBean? {
        return SearchModel.getAllSearchConditions(familyId)
    }

    fun saveDeviceList(
        homeId: Long,
        devlist: ArrayList<DeviceItemUIBean>,
        alldata: RepsSearchDevGroupListBean
    ) {
        deviceListCache.remove(homeId.toString())
        deviceListCache[homeId.toString()] = devlist
        // Disabling circular reference detection makes fastjson write repeated objects in full
        // rather than as $ref markers, so getDeviceList can parse the string straight back into
        // the bean.
        JSON.toJSONString(alldata, SerializerFeature.DisableCircularReferenceDetect).apply {
            logd {
                "saveHomeAllDeviceListDataToLocal:$this"
            }
            PreferencesUtil.set("s_home_all_dev_List" + homeId, this)
        }
    }

    companion object
}
