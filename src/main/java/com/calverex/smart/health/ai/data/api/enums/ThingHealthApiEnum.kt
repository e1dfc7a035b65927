/*
 * Enumerates cloud API names for health, scale, BPG and band queries, each a dotted string
 * beginning with stub. @Keep stops shrinking from removing or renaming the constants.
 */
package com.calverex.smart.health.ai.data.api.enums

import androidx.annotation.Keep

@Keep
enum class ThingHealthApiEnum(val api: String) {
    HEALTH_CLOUD_COMMON_DETAIL_LIST("stub.m.health.cloud.common.detail.list"), //查询通用明细列表
    HEALTH_CLOUD_COMMON_COUNT_LIST("stub.m.health.cloud.common.count.list"), //查询通用统计列表
    HEALTH_CLOUD_COMMON_DATA_QUERY("stub.m.health.cloud.data.query"), //查询数据
    PANEL_BRAND_USER_LIST("stub.m.panel.brand.user.list"), //查询品牌用户
    SCALE_DATA_HISTORY("stub.ai.health.scale.data.history"), //查询人员数据
    BPG_USER_LIST("stub.m.health.bpg.user.list"), //BPG存在设备人员列表
    BPG_DATA_HISTORY("stub.m.health.bpg.data.history"),
    /**
     * The four BAND_ constants all share the stub.m.health.cloud.band prefix.
     */
    BAND_SLEEP_GET("stub.m.health.cloud.band.sleep.get"),
    BAND_HOME_GET("stub.m.health.cloud.band.home.get"),
    BAND_DATA_TAB("stub.m.health.cloud.band.data.tab"),
    BAND_TRAIN_LIST_RECENT("stub.m.health.cloud.band.train.list.recent")
}
