/*
 * Banner kinds, each carrying the Int code that PidAdvertiseBean.bannerType is compared against.
 */
package com.calverex.smart.advertisement.api.pid.bean

enum class BannerType(val value: Int) {
    /**
     * 图片
     */
    IMAGE(0),

    /**
     * 视频
     */
    VIDEO(1);
}
