package com.calverex.smart.scene.model.home

/** Whether a scene's delayed execution was set or taken away. */
enum class DelayJobChangeType {
    EXECUTION_JOB_ADD,
    EXECUTION_JOB_DELETE,
}
