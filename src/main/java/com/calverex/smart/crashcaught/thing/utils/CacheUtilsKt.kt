/*
 * Keeps two rolling lists of recent crash times, one for the main thread and one for worker
 * threads, stored as JSON string arrays in secure preferences under separate keys. The record
 * functions read a list, drop its oldest entry when it is full, append the new time and write the
 * list back. The frequency checks read the same stored lists, so a crash counts toward the limit
 * only after it has been recorded.
 */
package com.calverex.smart.crashcaught.thing.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

/**
 * 缓存崩溃时间
 */
private const val WORK_CRASH_MAX_COUNT = 6
/**
 * Each cap is both the list length and the crash count that can trip the frequency check: 3 for
 * the main thread and 6 for worker threads.
 */
private const val MAIN_CRASH_MAX_COUNT = 3

fun recordMainThreadCrash(crashTime: Long) {
    try {
        var cacheCrashTime = getMainThreadCrashTimes()
        var list = JSON.parseArray(cacheCrashTime, String::class.java)
        // A null parse result, as on first use, starts a fresh list.
        if (null == list) list = arrayListOf<String>()
        // The list never grows past the cap, so one removal is enough. For example, [t1,t2,t3]
        // plus t4 is stored as [t2,t3,t4].
        if (list.size >= MAIN_CRASH_MAX_COUNT) {
            list.removeAt(0)
        }
        list.add("$crashTime")
        L.i("CacheUtils", "main thread crash time:  $crashTime")
        cacheCrashTime = JSON.toJSONString(list)
        saveMainThreadCrashTimes(cacheCrashTime)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun recordWorkThreadCrash(crashTime: Long) {
    try {
        var cacheCrashTime = getWorkThreadCrashTimes()
        var list = JSON.parseArray(cacheCrashTime, String::class.java)
        if (null == list) list = arrayListOf<String>()
        if (list.size >= WORK_CRASH_MAX_COUNT) {
            list.removeAt(0)
        }
        list.add("$crashTime")
        L.i("CacheUtils", "work thread crash time:  $crashTime")
        cacheCrashTime = JSON.toJSONString(list)
        saveWorkThreadCrashTimes(cacheCrashTime)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun isMainThreadCrashTooFrequent(): Boolean {
    try {
        val list = JSON.parseArray(getMainThreadCrashTimes(), String::class.java) ?: return false
        // Only a full list can count as too frequent, so fewer than 3 recorded main-thread crashes
        // always gives false.
        if (list.size == MAIN_CRASH_MAX_COUNT) {
            val oldestTime = list[0]
            var intervalTime = System.currentTimeMillis() - oldestTime.toLong()
            // The window is 600000 ms. If 3 crashes are stored and the oldest is 5 minutes old,
            // the result is true. If the oldest is 11 minutes old, the result is false.
            if (intervalTime < 10 * 60 * 1000) {
                L.i("CacheUtils", "main thread crash too much within 10 min")
                return true
            }
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    L.i("CacheUtils", "main thread crash times not arrive max num")
    return false
}

fun isWorkThreadCrashTooFrequent(): Boolean {
    try {
        val list = JSON.parseArray(getWorkThreadCrashTimes(), String::class.java) ?: return false
        // This is the same rule as for the main thread, but it needs six stored worker-thread
        // crashes.
        if (list.size == WORK_CRASH_MAX_COUNT) {
            val oldestTime = list[0]
            var intervalTime = System.currentTimeMillis() - oldestTime.toLong()
            if (intervalTime < 10 * 60 * 1000) {
                L.i("CacheUtils", "work thread crash too much within 10 min")
                return true
            }
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    L.i("CacheUtils", "work thread crash times not arrive max num")
    return false
}

/**
 * This returns an empty string when nothing has been saved yet.
 */
fun getMainThreadCrashTimes(): String {
    return ThingSecurityPreferenceGlobalUtil.getString("key_crash_time_main_thread", "")
}

fun getWorkThreadCrashTimes(): String {
    return ThingSecurityPreferenceGlobalUtil.getString("key_crash_time_work_thread", "")
}

fun saveMainThreadCrashTimes(cacheCrashTime: String) {
    ThingSecurityPreferenceGlobalUtil.set("key_crash_time_main_thread", cacheCrashTime)
}

fun saveWorkThreadCrashTimes(cacheCrashTime: String) {
    ThingSecurityPreferenceGlobalUtil.set("key_crash_time_work_thread", cacheCrashTime)
}
