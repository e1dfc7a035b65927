/*
 * Enum of the ways a recommendation is handled: save, trigger or remove.
 */
package com.calverex.smart.scene.model.constant

enum class RecommendHandleType(val type: String) {

    ACTION_SAVE("save"),

    ACTION_TRIGGER("trigger"),

    ACTION_REMOVE("remove")
}
