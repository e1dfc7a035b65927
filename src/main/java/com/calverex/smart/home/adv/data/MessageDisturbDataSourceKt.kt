/*
 * Turns a disturb bean's UI item list into card sub-entries, keeping at most the first three and
 * tagging each with its position.
 */
@file:JvmName("MessageDisturbDataSourceKt")

package com.calverex.smart.home.adv.data

import com.calverex.smart.home.adv.api.bean.DisturbCardSubDataBean
import com.calverex.smart.home.adv.api.bean.HomeAdvDisturbBean

/**
 * Never returns null: a null list gives an empty result. Five items, for example, give entries
 * with indices 0, 1 and 2.
 */
internal fun HomeAdvDisturbBean.getDisturbCardSubDataBean(): MutableList<DisturbCardSubDataBean>? {
    return ArrayList<DisturbCardSubDataBean>().also {
        noDisturbUIBeans?.take(3)
            ?.forEachIndexed { index, disturbItemBean ->
                it.add(DisturbCardSubDataBean(index, disturbItemBean))
            }
    }
}
