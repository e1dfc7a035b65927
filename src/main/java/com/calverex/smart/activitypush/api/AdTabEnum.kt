package com.calverex.smart.activitypush.api

/**
 * The app's tabs that can show an activity ad, with the ad target each one is matched by.
 */
enum class AdTabEnum(val target: String) {
    SMART_SCENE("smart_scene"),
    USER_CENTER("user_center"),
    DEV_LIST("dev_list")
}
