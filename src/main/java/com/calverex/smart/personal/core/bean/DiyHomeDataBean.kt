package com.calverex.smart.personal.core.bean

/**
 * The user's DIY home configuration, as the cloud answers it (no built caller reads a field).
 */
class DiyHomeDataBean : java.io.Serializable
