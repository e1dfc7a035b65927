/*
 * Enum of scene states, keyed by integer codes 0 to 4.
 */
package com.calverex.smart.scene.model.constant

enum class SceneStatusType(val type: Int) {

    SCENE_STATE_NORMAL(0),

    SCENE_STATE_INVALID(1),

    SCENE_STATE_HAS_OFFLINE(2),

    SCENE_STATE_HAS_REMOVED(3),

    SCENE_STATE_EXCEPTION(4);

    companion object {
        @JvmStatic
        fun getByValue(type: Int?): SceneStatusType? {
            return values().find {
                // Returns null for null or for any code outside 0..4, such as 5.
                type!=null && it.type == type
            }
        }
    }
}
