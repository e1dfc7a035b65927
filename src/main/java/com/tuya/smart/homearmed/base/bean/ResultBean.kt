/*
 * Holds a success flag with a payload of any type.
 */
package com.tuya.smart.homearmed.base.bean

data class ResultBean(val success: Boolean, val data: Any)
