package com.calverex.smart.scene.execute.model

/**
 * State of one action of a running scene, as the execute result screen shows it.
 */
enum class ActionExecuteStatus {
    EXECUTE_ACTION_RESULT_INITIALIZE,
    EXECUTE_ACTION_RESULT_LOADING,
    EXECUTE_ACTION_RESULT_DELAY,
    EXECUTE_ACTION_RESULT_FAILED,
    EXECUTE_ACTION_RESULT_OFFLINE,
    EXECUTE_ACTION_RESULT_REMOVE,
    EXECUTE_ACTION_RESULT_TIME_OUT,
    EXECUTE_ACTION_RESULT_SUCCESS,
}
