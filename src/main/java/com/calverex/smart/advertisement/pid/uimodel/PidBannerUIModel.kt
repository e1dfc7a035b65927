/*
 * Describes a single banner: its image and where tapping it leads.
 */
package com.calverex.smart.advertisement.pid.uimodel

data class PidBannerUIModel(
    /*轮播图图片地址*/
    var image: String,
    /*跳转类型*/
    var accessType: Int,
    /*跳转地址*/
    var accessUrl: String,
    /*目标小程序id*/
    var miniAppId: String
)
