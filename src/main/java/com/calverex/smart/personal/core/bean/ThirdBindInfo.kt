package com.calverex.smart.personal.core.bean

/**
 * A third-party account bound to the user, as the cloud answers it (no caller reads a field).
 */
class ThirdBindInfo : java.io.Serializable
