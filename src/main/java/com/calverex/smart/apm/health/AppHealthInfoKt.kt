/*
 * Copies each monitor record (app startup, activity and fragment startup, slow method cost, page
 * performance) field for field into the health report's own types. toHealthMethodCost converts
 * every stack entry through toHealthMethodItem. toHealthAppStartup converts its two optional
 * method costs only when they are present.
 */
@file:JvmName("AppHealthInfoKt")

package com.calverex.smart.apm.health

import com.calverex.smart.apm.app.AppStartupInfo
import com.calverex.smart.apm.method.MethodCostInfo
import com.calverex.smart.apm.method.MethodItem
import com.calverex.smart.apm.page.ActivityStartupInfo
import com.calverex.smart.apm.page.FragmentStartupInfo
import com.calverex.smart.apm.performance.PagePerformanceInfo

/**
 * A null onCreate or attachBaseContext cost stays null in the result instead of failing.
 */
fun AppStartupInfo.toHealthAppStartup(): HealthAppStartupInfo {
    return HealthAppStartupInfo(
        onCreateMethod?.toHealthMethodCost(),
        attachBaseContextMethod?.toHealthMethodCost()
    )
}

/**
 * Arguments are positional, so their order must match the HealthActivityStartupInfo constructor
 * exactly.
 */
fun ActivityStartupInfo.toHealthActivity(): HealthActivityStartupInfo {
    return HealthActivityStartupInfo(
        time,
        totalCost,
        pauseCost,
        launchCost,
        renderCost,
        otherCost,
        previousActivity,
        currentActivity
    )
}

fun FragmentStartupInfo.toHealthFragment(): HealthFragmentStartupInfo {
    return HealthFragmentStartupInfo(
        time,
        createCost,
        renderCost,
        totalCost,
        currentFragment,
        fragmentTag,
        attachedActivity
    )
}

/**
 * The stack is converted entry by entry in iteration order; an empty stack gives an empty list.
 */
fun MethodCostInfo.toHealthMethodCost(): HealthMethodCostInfo {
    return HealthMethodCostInfo(
        time,
        cost,
        stack.map { it.toHealthMethodItem() }
    )
}

fun MethodItem.toHealthMethodItem(): HealthMethodItem {
    return HealthMethodItem(method, depth, cost)
}

/**
 * Eleven positional arguments: reordering constructor parameters would silently swap same-typed
 * values.
 */
fun PagePerformanceInfo.toHealthPagePerformance(): HealthPagePerformanceInfo {
    return HealthPagePerformanceInfo(
        page,
        parent,
        tag,
        time,
        timeMillis,
        frameSum,
        dropFrameSum,
        averageFrameRate,
        averageCpuRate,
        averageMemoryRate,
        averageTotalPssKb
    )
}
