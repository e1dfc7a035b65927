package com.calverex.smart.personal.core.bean

/**
 * One right of the DIY home's pro plan, as the DIY home event model lists them (no caller reads a
 * field).
 */
class ProRightDataBean : java.io.Serializable
