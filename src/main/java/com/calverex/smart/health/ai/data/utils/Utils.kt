/*
 * Pulls user ids out of user-list JSON, reports the current and week-old timestamps, and looks up
 * the current IThingUser through the plugin manager. The two id lookups expect different input
 * shapes. getAdminUserId reads an object holding a panelUsers array, while getUserIdByType reads a
 * bare array. Both return the id of the first matching element, and they print parse errors rather
 * than throwing them.
 */
package com.calverex.smart.health.ai.data.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.api.IThingUser
import java.util.Calendar

/**
 * 工具类
 */
object Utils {

    /**
     * 从 userList 中获取管理员的 userId
     * @param userListStr userList JSON字符串
     * @return 管理员的 userId，如果未找到则返回 null
     */
    fun getAdminUserId(userListStr: String?): String? {
        if (userListStr.isNullOrEmpty()) {
            return null
        }

        return try {
            val userListObj = JSON.parseObject(userListStr)
            // If panelUsers is missing, the safe call below yields null instead of failing.
            val panelUsers = userListObj.getJSONArray("panelUsers")

            // 查找 userType == 1 的管理员
            val adminUser = panelUsers?.firstOrNull {
                val user = it as? JSONObject
                // getIntValue returns 0 when userType is absent, so an element with no userType
                // never counts as admin. Elements that are not objects are skipped.
                user?.getIntValue("userType") == 1
            } as? JSONObject

            adminUser?.getString("id")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 根据 userType 从 userList 中获取 userId
     * @param userListStr userList JSON字符串
     * @param userType 用户类型
     * @return 用户的 userId，如果未找到则返回 null
     */
    fun getUserIdByType(userListStr: String?, userType: Int): String? {
        if (userListStr.isNullOrEmpty()) {
            return null
        }

        return try {
            // The input here must itself be a JSON array; passing the panelUsers wrapper object
            // fails the parse and returns null.
            val panelUsers = JSON.parseArray(userListStr)

            // 查找对应 userType 的用户
            val targetUser = panelUsers?.firstOrNull {
                val user = it as? JSONObject
                // Because a missing userType reads as 0, calling with userType 0 also matches
                // users that have no such field.
                user?.getIntValue("userType") == userType
            } as? JSONObject

            targetUser?.getString("id")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取当前系统时间戳（毫秒）
     */
    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * 获取7天前的时间戳（毫秒）
     */
    fun getWeekAgoMillis(): Long {
        return Calendar.getInstance().apply {
            // This subtracts seven calendar days in the default time zone, so across a
            // daylight-saving change the gap may differ from 168 hours.
            add(Calendar.DAY_OF_YEAR, -7)
        }.timeInMillis
    }

    /**
     * 获取 IThingUser
     */
    fun getThingUser(): IThingUser? {
        // Returns null when no IThingUserPlugin service is registered.
        val service: IThingUserPlugin? = PluginManager.service(IThingUserPlugin::class.java)
        return service?.userInstance
    }
}
