/*
 * Converts fastjson arrays into lists of UI data objects, one per element and in array order. Each
 * parser walks the array by index, reads each element as a JSON object and fills the target type
 * field by field. The device, help, bean and scene parsers replace missing values with empty
 * strings, false or zero, while the link source parser passes nulls through.
 */
package com.calverex.smart.ai.aiassistant.util

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.ai.aiassistant.ui.data.Bean
import com.calverex.smart.ai.aiassistant.ui.data.DeviceData
import com.calverex.smart.ai.aiassistant.ui.data.DeviceHelpData
import com.calverex.smart.ai.aiassistant.ui.data.LinkSource
import com.calverex.smart.ai.aiassistant.ui.data.SceneData

/**
 * @Description 解析json算法
 */
class JsonUtils {
    /**
     * The parsers live in the companion object, so they are called on the class without an
     * instance.
     */
    companion object {
        /**
         * 将JSONArray转换为List<DeviceHelpData>类型
         * @param jsonArray JSONArray
         * @return List<DeviceHelpData>
         */
        fun parseDeviceHelpList(jsonArray: JSONArray): List<DeviceHelpData> {
            val deviceList = mutableListOf<DeviceHelpData>()
            // Each element is read as a JSON object; an empty array gives an empty list.
            for (i in 0 until jsonArray.size) {
                val deviceDataJson: JSONObject = jsonArray.getJSONObject(i)
                val device = DeviceHelpData(
                    deviceId = deviceDataJson.getString("deviceId") ?: "",
                    deviceName = deviceDataJson.getString("deviceName") ?: "",
                    icon = deviceDataJson.getString("icon") ?: "",
                    category = deviceDataJson.getString("category") ?: ""
                )
                deviceList.add(device)
            }
            return deviceList
        }

        /**
         * 将JSONArray转换为List<DeviceData>类型
         * @param jsonArray JSONArray
         * @return List<DeviceData>
         */
        fun parseDeviceList(jsonArray: JSONArray): List<DeviceData> {
            val deviceList = mutableListOf<DeviceData>()
            for (i in 0 until jsonArray.size) {
                val deviceDataJson: JSONObject = jsonArray.getJSONObject(i)
                // dps stays null when the object has no dps key; the last two constructor
                // arguments are always empty strings.
                val device = DeviceData(
                    deviceId = deviceDataJson.getString("deviceId") ?: "",
                    name = deviceDataJson.getString("name") ?: "",
                    room = deviceDataJson.getString("room") ?: "",
                    icon = deviceDataJson.getString("icon") ?: "",
                    dps = deviceDataJson.getJSONObject("dps")?.toMap(),
                    success = deviceDataJson.getBoolean("success") ?: false,
                    type = deviceDataJson.getInteger("type") ?: 0,
                    homeId = deviceDataJson.getLong("homeId") ?: 0,
                    groupId = deviceDataJson.getLong("groupId") ?: 0,
                    "",
                    ""
                )
                deviceList.add(device)
            }
            return deviceList
        }

        /**
         * 将JSONArray转换为List<Bean>类型
         * @param jsonArray JSONArray
         * @return List<Bean>
         */
        fun parseBeanList(jsonArray: JSONArray): List<Bean> {
            val beanList = mutableListOf<Bean>()
            for (i in 0 until jsonArray.size) {
                val itemJson = jsonArray.getJSONObject(i)
                val title = itemJson.getString("title") ?: ""
                val url = itemJson.getString("url") ?: ""
                val bean = Bean(title, url)
                beanList.add(bean)
            }
            return beanList
        }

        /**
         * 将JSONArray转换为List<SceneData>类型
         * @param jsonArray JSONArray
         * @return List<SceneData>
         */
        fun parseSceneList(jsonArray: JSONArray): List<SceneData> {
            val sceneList = mutableListOf<SceneData>()
            for (i in 0 until jsonArray.size) {
                val device: JSONObject = jsonArray.getJSONObject(i)
                // Arguments are positional, so their order must match the SceneData constructor:
                // id, name, icon, type, enabled, valid, displayColor, homeId.
                val sceneData = SceneData(
                    device.getString("sceneId") ?: "",
                    device.getString("name") ?: "",
                    device.getString("icon") ?: "",
                    device.getInteger("type") ?: 0, device.getBoolean("enabled") ?: false,
                    device.getBoolean("valid") ?: false,
                    device.getString("displayColor") ?: "",
                    device.getLong("homeId") ?: 0
                )
                sceneList.add(sceneData)
            }
            return sceneList
        }

        fun parseLinkSourceList(jsonArray: JSONArray): List<LinkSource> {
            val recipeList = mutableListOf<LinkSource>()
            for (i in 0 until jsonArray.size) {
                val device: JSONObject = jsonArray.getJSONObject(i)
                recipeList.add(
                    LinkSource(
                        website = device.getString("website"),
                        logo = device.getString("logo"),
                        title = device.getString("title"),
                        url = device.getString("url"),
                        summary = device.getString("summary"),
                        published = device.getString("published"),
                        extra = device.getJSONObject("extra")
                    )
                )
            }
            return recipeList
        }
    }
}
