package com.calverex.smart.uibizcomponents.personalinfocard.api

/**
 * The personal info card with an icon font glyph for its icon.
 */
interface IThingPersonalInfoCardConfigEx : IThingPersonalInfoCardConfig {
    fun setLeftIconFont(iconFontKey: String)
}
