package com.calverex.smart.light.scene.core.execute

/** What a light scene's run reports once its sends are handed on. */
enum class LightExecuteStatus {
    EXECUTE_PUSH_COMPLETE
}
