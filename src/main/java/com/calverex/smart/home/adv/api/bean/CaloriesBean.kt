/*
 * Serializable card content holding an icon URL. Only iconUrl decides content equality, while
 * isSameObject and diff report no match and no payload.
 */
package com.calverex.smart.home.adv.api.bean

import java.io.Serializable

data class CaloriesBean(val iconUrl: String?) : Serializable, HomeCardDataDiff {

    override fun isSameObject(data: Any?): Boolean {
        // Returns false for every argument, including this same instance.
        return false
    }

    override fun hasSameContent(data: Any?): Boolean {
        if (this === data) return true
        if (data !is CaloriesBean) return false
        if (iconUrl != data.iconUrl) return false
        return true
    }

    override fun diff(data: Any?): Any? {
        return null
    }

}
