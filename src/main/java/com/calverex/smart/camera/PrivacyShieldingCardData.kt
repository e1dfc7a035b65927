/*
 * Carries the code, detail and icon strings for the privacy card and passes them to
 * MiniProgramMediumDataBean. Equality and hashing use those three fields.
 */
package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean

class PrivacyShieldingCardData(
    private val codeValue: String?,
    private val detailValue: String?,
    private val icon: String?,
) : MiniProgramMediumDataBean(codeValue, detailValue, icon) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another PrivacyShieldingCardData can be equal; a plain MiniProgramMediumDataBean
        // with the same values is not.
        if (other !is PrivacyShieldingCardData) return false

        if (codeValue != other.codeValue) return false
        if (detailValue != other.detailValue) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0. For example, with codeValue and detailValue both null, the
        // result is 31*(31*0+0)+icon hash, which is just the icon's hash.
        var result = codeValue?.hashCode() ?: 0
        result = 31 * result + (detailValue?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrivacyShieldingCardData(codeValue=$codeValue, detailValue=$detailValue, icon=$icon)"
    }

}
