package com.calverex.smart.scene.execute.model

/**
 * Outcome of running a scene: checked before it runs (can run, all devices removed, all offline),
 * then whether its actions were sent, failed to be sent, or an error broke the run.
 */
enum class ExecuteStatus {
    EXECUTE_CAN_DO,
    EXECUTE_ALL_REMOVE,
    EXECUTE_ALL_OFFLINE,
    EXECUTE_PUSH_COMPLETE,
    EXECUTE_PUSH_FAIL,
    EXECUTE_EXCEPTION,
}
