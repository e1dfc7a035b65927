package com.calverex.smart.messagepush.notification.utils

/**
 * 健康相关通知
 */
enum class HealthNotifyType(val type: Int) {
    /**
     * 久坐提醒
     */
    SEDENTARY_REMINDER(1);
}
