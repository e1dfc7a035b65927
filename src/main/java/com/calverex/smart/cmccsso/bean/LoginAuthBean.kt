/*
 * Mutable holder for an authorization result: result code and description, trace id, token, openId
 * and auth type with its description, all nullable and null until set.
 */
package com.calverex.smart.cmccsso.bean

class LoginAuthBean {
    /**
     * 返回码
     */
    public var resultCode: String? = null

    public var resultDesc: String? = null

    public var traceId
            : String? = null

    /**
     * 授权token
     */
    public var token
            : String? = null

    public var openId
            : String? = null


    /**
     * 授权类型
     */
    public var authType
            : String? = null

    public var authTypeDes: String? = null


}
