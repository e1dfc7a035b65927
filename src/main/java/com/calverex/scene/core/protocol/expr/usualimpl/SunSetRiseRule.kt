package com.calverex.scene.core.protocol.expr.usualimpl

/**
 * The sunrise/sunset condition rule of the scene protocol; its sun type names the event and is
 * the wire key of the offset in the rule's expression ("sunrise" or "sunset").
 */
class SunSetRiseRule {

    enum class SunType(val type: String) {
        SUNRISE("sunrise"),
        SUNSET("sunset")
    }
}
