/*
 * Enum of light control kinds with their string tags; there is no lookup from a tag back to a
 * constant.
 */
package com.calverex.smart.scene.model.constant

enum class LightType(val type: String) {

    LIGHT_TYPE_WHITE("white_light"),

    LIGHT_TYPE_COLOR("color_light"),

    LIGHT_TYPE_COLOR_NEW("color2"),

    LIGHT_TYPE_COLOR_OLD("color1"),

    LIGHT_TYPE_BRIGHT("bright"),

    LIGHT_TYPE_TEMP("light_temp"),

    LIGHT_TYPE_NULL("")
}
