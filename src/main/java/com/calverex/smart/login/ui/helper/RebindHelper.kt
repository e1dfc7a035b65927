/*
 * Enforces two rebinding rate limits whose counters live in PreferencesUtil under keys built from
 * the user's uid. isCallLimitExceeded counts calls made in quick succession. recordRebindAttempt
 * and isDailyLimitExceeded share a daily counter. That counter is stored under a key equal to the
 * first attempt's timestamp, so the uid-based timestamp key must be read before the count can be
 * found. updateAccount writes a new mobile number or email back to the current user and saves it.
 */
package com.calverex.smart.login.ui.helper

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.login.core.proxy.UserProxy

/**
 * 重新绑定账户限制管理工具类
 */
object RebindHelper {

    /**
     * In-memory copies only; getCallCountPerMinute reloads both values from preferences before
     * using them.
     */
    private var lastCallTime: Long = 0
    private var callCount: Int = 0

    /**
     * 获取当前登录用户
     *
     * @return User? 当前用户对象
     */
    private fun getCurrentUser(): User? {
        return UserProxy.getUserInstance()?.user
    }

    /**
     * 获取每日绑定尝试次数
     *
     * @param isPhoneType 是否为手机号类型
     * @return Int 当天绑定尝试次数
     */
    private fun getDailyRebindCount(isPhoneType: Boolean): Int {
        val currentTime = System.currentTimeMillis()
        val user = getCurrentUser() ?: return 0

        val uid = user.uid
        var dailyCount = 0
        // For uid "u1" and a phone rebind the key is "u1mobile". Its value is the first attempt's
        // timestamp, and that timestamp is also the key of the count.
        val timeKey = uid + if (isPhoneType) "mobile" else "email"
        val storedTime = PreferencesUtil.getLong(timeKey, 0)
        
        if (storedTime != 0L) {
            val countKey = storedTime.toString()
            val dayInMillis: Long = 24 * 60 * 60 * 1000
            
            // The window is anchored at the first recorded attempt and is not sliding. With a
            // first attempt at T, counts are read until T+86,400,000 ms; after that both keys are
            // removed and 0 is returned.
            if (storedTime + dayInMillis >= currentTime) {
                // 在24小时内，获取保存的次数
                dailyCount = PreferencesUtil.getInt(countKey, 0)
            } else {
                // 超过24小时，清除旧记录
                PreferencesUtil.remove(timeKey)
                PreferencesUtil.remove(countKey)
            }
        }
        return dailyCount
    }

    /**
     * 记录绑定尝试
     *
     * @param isPhoneType 是否为手机号类型
     */
    fun recordRebindAttempt(isPhoneType: Boolean) {
        recordAttemptForDate(if (isPhoneType) "mobile" else "email", System.currentTimeMillis())
    }

    /**
     * 为指定日期记录绑定尝试
     *
     * @param type 类型标识（mobile/email）
     * @param dateKey 日期时间戳
     */
    private fun recordAttemptForDate(type: String, dateKey: Long) {
        // Reads the user through UserHelper rather than UserProxy. Without a user the attempt is
        // not recorded.
        val user = UserHelper.getCurrentUser() ?: return
        val timeKey: String = user.uid + type

        // 读取上一次记录的时间
        val lastStoredTime = PreferencesUtil.getLong(timeKey, 0)
        val lastStoredCount = lastStoredTime.toString()
        val currentDateStr = dateKey.toString()

        // The first attempt stores the timestamp and a count of 1. Later attempts increment the
        // count kept under the first timestamp. Expiry is not checked here, because only
        // getDailyRebindCount clears old records.
        if (lastStoredTime == 0L) {
            // 首次记录
            PreferencesUtil.set(timeKey, dateKey);
            PreferencesUtil.set(currentDateStr, 1)
        } else {
            // 更新次数
            val currentCount = PreferencesUtil.getInt(lastStoredCount, 1)
            PreferencesUtil.set(lastStoredCount, currentCount + 1)
        }
    }

    /**
     * 获取每分钟调用次数限制相关信息
     *
     * @return Int 当前分钟内的调用次数
     */
    private fun getCallCountPerMinute(): Int {
        // Every call stores its own time, so the count resets only when the gap between two
        // consecutive calls reaches one minute, not once per fixed minute.
        val currentTime: Long = System.currentTimeMillis()
        val user = getCurrentUser()
        val timestampsKey: String? = user?.uid + "calltime"
        val countKey: String? = user?.uid + "callnumber"
        val oneMinuteInMillis = 60 * 1000 // 1分钟
        
        // 获取上一次调用时间
        lastCallTime = PreferencesUtil.getLong(timestampsKey, 0)
        
        // 如果距离上一次调用超过1分钟，重置计数
        if (currentTime - lastCallTime >= oneMinuteInMillis) {
            lastCallTime = System.currentTimeMillis()
            // 记录当前调用时间
            PreferencesUtil.set(timestampsKey, lastCallTime)
            
            // 重置调用次数
            callCount = 0
            PreferencesUtil.set(countKey, 0)
        } else {
            // 如果在1分钟内，增加调用次数
            if (lastCallTime != 0L) {
                callCount = PreferencesUtil.getInt(countKey, 0)
            }
            
            lastCallTime = System.currentTimeMillis()
            PreferencesUtil.set(timestampsKey, lastCallTime)
            
            callCount++
            PreferencesUtil.set(countKey, callCount)
        }
        
        return callCount
    }

    /**
     * 检查是否超过每分钟调用限制
     *
     * @return Boolean true 表示超过限制
     */
    fun isCallLimitExceeded(): Boolean {
        // From a fresh state the first call returns 0 and each quick follow-up adds 1. The
        // eleventh rapid call returns 10, which is the first value above 9.
        return getCallCountPerMinute() > 9
    }

    /**
     * 检查是否超过每日限制
     *
     * @param isPhoneType 是否为手机号类型
     * @return Boolean true 表示超过每日限制
     */
    fun isDailyLimitExceeded(isPhoneType: Boolean): Boolean {
        // Counts start at 1 and rise by one per recorded attempt, so the limit is reached after
        // six recorded attempts inside the window.
        return getDailyRebindCount(isPhoneType) > 5
    }

    /**
     * 更新当前用户的账户信息
     *
     * @param newValue 新的账户值
     * @param isPhoneType 是否为手机号类型
     */
    fun updateAccount(newValue: String?, isPhoneType: Boolean) {
        val user = getCurrentUser() ?: return
        if (isPhoneType) {
            // The number is stored with its country code, for example phoneCode "86" and "5551234"
            // give "86-5551234".
            user.mobile = user.phoneCode + "-" + newValue
        } else {
            user.email = newValue
        }
        
        val userInstance = UserProxy.getUserInstance()
        userInstance?.saveUser(user)
    }
}
