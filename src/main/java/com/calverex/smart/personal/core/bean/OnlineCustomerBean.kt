package com.calverex.smart.personal.core.bean

/**
 * The online customer service entry the cloud gives for an access code.
 */
class OnlineCustomerBean(var csAppCode: String? = null) : java.io.Serializable
