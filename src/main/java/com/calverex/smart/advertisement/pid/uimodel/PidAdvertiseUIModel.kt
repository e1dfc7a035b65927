/*
 * Holds one advertisement slot's display settings and its banner list, as a mutable data class.
 */
package com.calverex.smart.advertisement.pid.uimodel

data class PidAdvertiseUIModel(
    /*广告位唯一标识码*/
    var bannerCode: String,
    /*广告位名称*/
    var bannerName: String,
    /*轮播类型*/
    var bannerType: Int,
    /*轮播间隔*/
    var playInterval: Int,
    /*是否允许关闭*/
    var userCloseable: Boolean,
    /*广告列表*/
    var bannerList: List<PidBannerUIModel>,
    var operatorTime: Long
)
