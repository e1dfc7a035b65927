/*
 * Holds the reply of the service status check, with every field nullable.
 */
package com.calverex.smart.family.bean

data class CheckServiceStatusResult(val haveService: Boolean?, val haveSubscribe: Boolean?, val deleteFlag: Boolean?, val vasUrl: String?)
