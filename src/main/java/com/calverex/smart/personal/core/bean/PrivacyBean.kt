package com.calverex.smart.personal.core.bean

/**
 * The app's privacy setting links, as the cloud answers them (no built caller reads a field).
 */
class PrivacyBean : java.io.Serializable
