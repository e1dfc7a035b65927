/*
 * Provides one shared access point to the scene module's micro services, each fetched from
 * MicroContext by its class name. Every service sits behind its own lazy delegate. The lookup
 * happens on first access, and its result is cached for the life of the object, including null
 * when the service is not registered. Callers use the get functions; the log and recommend
 * services are also exposed as properties, and both routes return the same cached value. No call
 * order is required, and every accessor may return null.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.CarAutoService
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.service.SceneEnergyService
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.service.SceneWidgetService

object MicroServiceUtil {

    /** The object itself, for callers that reach it as `MicroServiceUtil.instance`. */
    @JvmField
    val instance: MicroServiceUtil = this


    /**
     * 首页接口服务
     */
    private val homeServiceLazy: SceneHomeService? by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first calls perform this lookup
        // only once; the same holds for every delegate below.
        MicroContext.getService(SceneHomeService::class.java.name)
    }

    /**
     * 推荐服务
     */
    private val recommendServiceLazy: SceneRecommendService? by lazy {
        MicroContext.getService(SceneRecommendService::class.java.name)
    }

    /**
     * 日志服务
     */
    private val logServiceLazy: SceneLogService? by lazy {
        MicroContext.getService(SceneLogService::class.java.name)
    }

    /**
     * 构造服务
     */
    private val constructServiceLazy: SceneConstructService? by lazy {
        MicroContext.getService(SceneConstructService::class.java.name)
    }

    /**
     * 条件服务
     */
    private val conditionServiceLazy: SceneConditionService? by lazy {
        MicroContext.getService(SceneConditionService::class.java.name)
    }

    /**
     * 设备服务
     */
    private val deviceServiceLazy: SceneDeviceService? by lazy {
        MicroContext.getService(SceneDeviceService::class.java.name)
    }

    /**
     * 动作服务
     */
    private val actionServiceLazy: SceneActionService? by lazy {
        MicroContext.getService(SceneActionService::class.java.name)
    }

    /**
     * RN 服务
     */
    private val rnRouterServiceLazy: RNRouterService? by lazy {
        // Distinct from sceneRnRouterServiceLazy below: a different service type, looked up under
        // its own class name.
        MicroContext.getService(RNRouterService::class.java.name)
    }

    /**
     * RN 服务
     */
    private val sceneRnRouterServiceLazy: SceneRNRouterService? by lazy {
        MicroContext.getService(SceneRNRouterService::class.java.name)
    }

    /**
     * 卡片服务
     */
    private val widgetServiceLazy: SceneWidgetService? by lazy {
        MicroContext.getService(SceneWidgetService::class.java.name)
    }

    /**
     * 车联动接口服务
     */
    private val carAutoServiceLazy: CarAutoService? by lazy {
        MicroContext.getService(CarAutoService::class.java.name)
    }

    /**
     * 能耗监测服务
     */
    private val sceneEnergyServiceLazy: SceneEnergyService? by lazy {
        // Looked up only if a caller reaches getSceneEnergyService.
        MicroContext.getService(SceneEnergyService::class.java.name)
    }

    /**
     * 日志服务（属性形式）
     */
    @get:JvmName("sceneLogServiceValue")
    val sceneLogService: SceneLogService?
        get() = logServiceLazy

    /**
     * 推荐服务（属性形式）
     */
    @get:JvmName("sceneRecommendServiceValue")
    val sceneRecommendService: SceneRecommendService?
        get() = recommendServiceLazy

    /**
     * 动作服务
     */
    fun getSceneActionService(): SceneActionService? {
        // Returns the cached lookup result, which is null when no action service is registered, so
        // callers must handle its absence.
        return actionServiceLazy
    }

    /**
     * 车联动服务
     */
    fun getCarAutoService(): CarAutoService? {
        return carAutoServiceLazy
    }

    /**
     * 条件服务
     */
    fun getSceneConditionService(): SceneConditionService? {
        return conditionServiceLazy
    }

    /**
     * 构造服务
     */
    fun getSceneConstructService(): SceneConstructService? {
        return constructServiceLazy
    }

    /**
     * 设备服务
     */
    fun getSceneDeviceService(): SceneDeviceService? {
        return deviceServiceLazy
    }

    /**
     * 首页服务
     */
    fun getSceneHomeService(): SceneHomeService? {
        return homeServiceLazy
    }

    /**
     * 日志服务
     */
    fun getSceneLogService(): SceneLogService? {
        // Returns the same value as the sceneLogService property, whose JVM getter is renamed to
        // sceneLogServiceValue because its default name would clash with this function's
        // signature.
        return logServiceLazy
    }

    /**
     * 推荐服务
     */
    fun getSceneRecommendService(): SceneRecommendService? {
        // Same value as the sceneRecommendService property, whose getter is renamed for the same
        // signature clash.
        return recommendServiceLazy
    }

    /**
     * RN 页面跳转服务
     */
    fun getRNRouterService(): RNRouterService? {
        return rnRouterServiceLazy
    }

    /**
     * 能耗监测服务
     */
    fun getSceneEnergyService(): SceneEnergyService? {
        return sceneEnergyServiceLazy
    }

    /**
     * RN 页面跳转服务
     */
    fun getSceneRNRouterService(): SceneRNRouterService? {
        return sceneRnRouterServiceLazy
    }

    /**
     * 卡片服务
     */
    fun getSceneWidgetService(): SceneWidgetService? {
        // As with every getter here, repeated calls return the same cached instance without a new
        // lookup.
        return widgetServiceLazy
    }
}
