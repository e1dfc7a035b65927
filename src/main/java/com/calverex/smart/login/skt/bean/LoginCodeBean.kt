/*
 * Holds the email, mobile and country code that the MFA-code calls return.
 */
package com.calverex.smart.login.skt.bean

public class LoginCodeBean {
    public var email: String? = null
    public var mobile: String? = null
    public var countryCode: String? = null

    /**
     * Copies the fields into a new map; a null field stays as a null value.
     */
    fun toMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        map["email"] = email
        map["mobile"] = mobile
        map["countryCode"] = countryCode
        return map
    }

}
