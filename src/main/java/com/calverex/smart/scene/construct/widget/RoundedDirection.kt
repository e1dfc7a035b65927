/*
 * Picks which side of DirectionRoundedCardView gets the rounded corners.
 */
package com.calverex.smart.scene.construct.widget

/**
 * 圆角方向
 */
enum class RoundedDirection {
    /**
     * 首部（左直右圆）
     */
    START,

    /**
     * 尾部（左圆右直）
     */
    END;

    companion object
}
