/*
 * Enumerates the health applet API names, one constant per operation, each carrying its method
 * string. @Keep stops shrinking from removing or renaming these constants.
 */
package com.calverex.smart.health.ai.data.api.enums

import androidx.annotation.Keep

@Keep
enum class AiHealthApiEnum(val api: String) {
    HOME_DATA("m.health.applet.home.data"),//首页数据
    CODE_TREND("m.health.applet.code.trend"),// 获取趋势图
    CODE_DETAIL("m.health.applet.code.detail"),// 获取详细记录
    EXERCISE_LIST("m.health.applet.exercise.list"),//查询运动记录
    DEVICE_LIST("m.health.applet.device.log.list"),//查询设备记录
    EXPORT("m.health.applet.device.log.import"),//导出所有记录
    WEIGHT_UPDATE("m.health.applet.weight.import"),//更新体重
    INFO_GET("m.health.applet.info.get"),//获取用户信息
    INFO_SAVE("m.health.applet.info.save"),//更新用户信息
}
