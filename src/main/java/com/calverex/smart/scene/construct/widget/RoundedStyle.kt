package com.calverex.smart.scene.construct.widget

/**
 * 阴影圆角样式枚举
 */
enum class RoundedStyle {
    /**
     * 左侧直角，右侧圆角
     */
    LEFT_STRAIGHT_RIGHT_ROUNDED,

    /**
     * 左侧圆角，右侧直角
     */
    LEFT_ROUNDED_RIGHT_STRAIGHT,
}
