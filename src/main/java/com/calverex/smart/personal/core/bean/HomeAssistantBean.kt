package com.calverex.smart.personal.core.bean

/**
 * The user's home assistant authorizations, as the cloud answers them (no caller reads a field).
 */
class HomeAssistantBean : java.io.Serializable
