/*
 * Serializable multi-item entry whose itemType is fixed at construction, with topType 0 and
 * middleType 1 defined as values for it. Every other field is mutable and starts empty, zero or
 * false.
 */
package com.calverex.security.vas.setting.emergency.bean

import com.calverex.security.base.adapter.entity.MultiItemEntity
import java.io.Serializable

/**
 * @description: emergency central bean
 */
class EmergencyBean(override val itemType: Int) : MultiItemEntity, Serializable {
    var id: Int? = 0
    var firstName: String? = ""
    var lastName: String? = ""
    var name: String? = ""
    var phone: String? = ""
    var email: String? = ""
    var avatar : String = ""
    var areaCode: String? = ""
    var isAdded = false
    var order = 0

    var isFamilyMember = false
    var isLimitted = false
    var isCurrentUser = false
    companion object{
        const val middleType = 1
        const val topType = 0
    }
}
