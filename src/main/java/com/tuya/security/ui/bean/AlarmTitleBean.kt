/*
 * Title row for a multi-type list with itemType 1, extending ExpandableRow typed to
 * AlarmContentBean; title and createDate default to empty strings.
 */
package com.tuya.security.ui.bean

import androidx.annotation.Keep
import com.calverex.security.base.adapter.entity.MultiItemEntity
import unnamed.ExpandableRow

@Keep
class AlarmTitleBean():ExpandableRow<AlarmContentBean>(),MultiItemEntity {

    var title: String = ""
    override val itemType: Int
        get() = 1

    override fun getLevel(): Int {
        return 1
    }

    var createDate: String = ""
}
