package com.calverex.smart.home.adv.api.bean

/**
 * How a space panel ability is carried out; [SpacePanelAbility.implementationMethod] holds its
 * [typeValue].
 */
enum class SpacePanelImplementationMethodType(val typeValue: Int) {
    DEFAULT(0)
}
