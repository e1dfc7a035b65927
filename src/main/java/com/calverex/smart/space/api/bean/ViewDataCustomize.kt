package com.calverex.smart.space.api.bean

/**
 * ViewData 自定义
 * */
data class ViewDataCustomize(
    val viewCode: String?,
    val text: String?,
    val icon: String?,
)
