/*
 * Finds the current process name and decides whether it is the app's main process. getProcessName
 * tries a system lookup first. If that fails, it scans the running processes for this pid.
 * isMainProcess then compares the result with the package name.
 */
package com.tuya.smart.crashcaught

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.annotation.Keep
import java.lang.reflect.Method

fun getCurrentProcessName(): String {
    // On API 28 and above, Application.getProcessName is used. Below that, a static ActivityThread
    // method is called by reflection: currentProcessName from API 18, currentPackageName before
    // that. Any failure gives an empty string, and so does a null result, because it fails the
    // String cast.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else try {
        val activityThreadClass = Class.forName("android.app.ActivityThread")
        val methodName =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) "currentProcessName" else "currentPackageName"
        val declaredMethod: Method =
            activityThreadClass.getDeclaredMethod(methodName, *arrayOfNulls<Class<*>>(0))
        declaredMethod.invoke(null, *arrayOfNulls<Any>(0)) as String
    } catch (e: Throwable) {
        ""
    }
}

/**
 * 获取当前进程名称，系统接口获取失败时遍历运行中的进程。
 *
 * @param context Context
 * @return 当前app的进程名称。
 */
@Keep
fun getProcessName(context: Context): String {
    var processName = getCurrentProcessName()
    // An empty name means the lookup failed. The scan may still leave it empty when no running
    // entry has this pid.
    if (TextUtils.isEmpty(processName)) {
        val currentPid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val runningApps = am?.runningAppProcesses
        if (am != null && runningApps != null) {
            try {
                for (procInfo in runningApps) {
                    if (procInfo.pid == currentPid) {
                        processName = procInfo.processName
                        break
                    }
                }
            } catch (ignored: Exception) {
                // ignored
            }
        }
    }
    return processName
}

/**
 * 判断是否为主进程。
 *
 * @param context Context
 * @return true: 主进程  false：其他进程
 */
@Keep
fun isMainProcess(context: Context): Boolean {
    val processName = getProcessName(context)
    // An empty name also counts as the main process, so a failed lookup makes the caller be
    // treated as main.
    return TextUtils.equals(processName, context.packageName) || TextUtils.isEmpty(processName)
}
