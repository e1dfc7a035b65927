package com.calverex.smart.homepage.light.room

/**
 * 说明：房间模块路由标识
 * */
object LightRoomModuleType {

    /**
     * "thing_light_homepage_lamp_manage"
     * 说明：房间灯具管理入口
     */
    const val HOMEPAGE_LAMP_MANAGE = "thing_light_homepage_lamp_manage"

    /**
     * "thing_light_homepage_accessory_manage"
     * 说明：房间配件管理入口
     */
    const val HOMEPAGE_ACCESSORY_MANAGE = "thing_light_homepage_accessory_manage"
}
