/*
 * Card data for the activation tip, carrying device ids; any two tip beans count as the same card,
 * and content compares ids by their string form.
 */
package com.calverex.smart.home.adv.data

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import java.io.Serializable

class HomeActivationTipBean(
     val data : List<String> ?
) : HomeCardDataDiff, Serializable {
    override fun hasSameContent(other: Any?): Boolean {
        return if (other is HomeActivationTipBean) {
            // toString of the copied list gives a form like "[a, b]", so order matters, and a null
            // list becomes "null".
            val old:String = other.data?.map { it }.toString()
            val new:String = data?.map { it }.toString()
            old == new
        }else{
            false
        }
    }

    override fun isSameObject(other: Any?): Boolean = other is HomeActivationTipBean

    override fun diff(other: Any?): Any? = null
}
