/*
 * Maps a HomeBean onto a FamilyBean, looks up a home's bean, and reads the energy-layout pack
 * switch. getHomeBean2 uses the family microservice's home proxy when that service is registered
 * and falls back to the home plugin's data instance otherwise.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Resolved once, when this file's declarations are first used, and used only by the fallback in
 * getHomeBean2.
 */
private val homePlugin: IThingHomePlugin = PluginManager.service(
    IThingHomePlugin::class.java
)

/**
 * Builds a fresh FamilyBean on each call; fields not copied here keep FamilyBean's own initial
 * values.
 */
fun toFamilyBean(homeBean: HomeBean) =
    FamilyBean().let { familyBean ->
        familyBean.familyName = homeBean.name
        familyBean.address = homeBean.geoName
        familyBean.background = homeBean.background
        familyBean.familyStatus = homeBean.homeStatus
        familyBean.homeId = homeBean.homeId
        familyBean.lat = homeBean.lat
        familyBean.lon = homeBean.lon
        familyBean.inviteName = homeBean.inviteName
        // Manager power comes from the home's managmentStatus rather than from its role.
        familyBean.isFamilyManagerPower = homeBean.managmentStatus()
        familyBean
    }

/**
 * The cast is nullable, so a service that is not registered yields null and selects the plugin
 * path.
 */
fun getHomeBean2(homeId: Long): HomeBean? =
    (MicroServiceManager.getInstance().getService(AbsFamilyService::class.java.name) as AbsFamilyService?)
        .let { service ->
            if (service != null) service.homeProxy.getHomeBean(homeId)
            else homePlugin.dataInstance.getHomeBean(homeId)
        }

/**
 * 判断当前的首页是不是能源版面
 */
fun isEnergyAppSupported() = PackConfig.getBoolean(
      "is_energy_app_support",
      ThingSdk.getApplication().resources.getBoolean(R.bool.is_energy_app_support)
)

/**
 * Whether a family opens its energy home detail page rather than the family settings (the same
 * pack setting as isEnergyAppSupported).
 */
fun isEnergyConfigEnabled() = isEnergyAppSupported()
