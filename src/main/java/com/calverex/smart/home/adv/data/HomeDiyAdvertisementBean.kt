/*
 * Field-less marker for the advertisement banner card; every comparison reports the same object
 * and content, and diff always returns null.
 */
package com.calverex.smart.home.adv.data

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import java.io.Serializable

class HomeDiyAdvertisementBean : HomeCardDataDiff, Serializable {

    override fun hasSameContent(other: Any?): Boolean {
        return true
    }

    override fun isSameObject(other: Any?): Boolean = true

    override fun diff(other: Any?): Nothing? = null
}
