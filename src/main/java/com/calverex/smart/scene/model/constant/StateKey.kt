/*
 * Groups string keys as compile-time constants in a companion object, so both Kotlin and Java read
 * them as StateKey.X without creating an instance. The class holds no state of its own.
 */
package com.calverex.smart.scene.model.constant

class StateKey {

    /**
     * Const values are inlined at every use site when compiled, so changing one means recompiling
     * each module that reads it.
     */
    companion object {

        const val HAS_REPEAT = "hasRepeat"

        const val SCENE_TYPE = "sceneType"

        const val DELAY_TIME = "delayTime"

        const val CONDITION_THING_ID = "conditionThingId"

        const val ACTION_THING_ID = "actionThingId"

        const val THING_ID = "thingId"

        const val THING_NAME = "thingName"

        const val SCENE_DETAIL = "sceneDetail"

        const val SCENE_ID = "sceneId"

        const val OPEN_TIME = "openTime"

        const val STATUS = "status"

        const val SOURCE = "source"

        const val GROUP_ID = "groupId"

        const val POSITION = "position"

        const val HOME = "home"

        const val SMART = "smart"

    }
}
