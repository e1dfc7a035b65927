/*
 * Holds one row of an emergency contact list, with itemType fixed at construction to either
 * topType or middleType. It is Serializable, so it can be put in a Bundle.
 */
package com.tuya.security.vas.setting.emergency.bean

import com.calverex.security.base.adapter.entity.MultiItemEntity
import java.io.Serializable

class EmergencyBean(override val itemType: Int) : MultiItemEntity, Serializable {
    /**
     * Most fields are nullable but start non-null, with 0 or an empty string. The avatar field is
     * the only text field that can't be null.
     */
    var id: Int? = 0
    var isAdded = false
    var isLimitted = false
    var isCurrentUser = false
    var isFamilyMember = false
    var firstName: String? = ""
    var lastName: String? = ""
    var name: String? = ""
    var phone: String? = ""
    var email: String? = ""
    var avatar: String = ""
    var order: Int = 0
    var areaCode: String? ="";

    companion object{
        const val topType = 0
        const val middleType = 1
    }
}
