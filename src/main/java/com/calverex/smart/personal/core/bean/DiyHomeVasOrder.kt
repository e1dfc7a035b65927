package com.calverex.smart.personal.core.bean

/**
 * The whole-home experience order, as the cloud answers it (no caller reads a field).
 */
class DiyHomeVasOrder : java.io.Serializable
