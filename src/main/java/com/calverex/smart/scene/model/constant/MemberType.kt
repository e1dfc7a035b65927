/*
 * Enum of member kinds with upper-case string tags.
 */
package com.calverex.smart.scene.model.constant

enum class MemberType(val type: String) {
    MEMBER_TYPE_GROUP("GROUP"),

    MEMBER_TYPE_PERSON("PERSON"),

    MEMBER_TYPE_STRANGER("STRANGER")
}
