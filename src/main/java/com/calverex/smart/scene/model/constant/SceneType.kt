/*
 * Enum that tells manual scenes (code 1) apart from automations (code 2).
 */
package com.calverex.smart.scene.model.constant

enum class SceneType(val type: Int) {

    SCENE_TYPE_MANUAL(1),

    SCENE_TYPE_AUTOMATION(2);

    companion object {
        @JvmStatic
        fun getByValue(type: Int?): SceneType? {
            return values().find {
                // Null, or any code other than 1 or 2, returns null.
                type!=null && it.type == type
            }
        }
    }
}
