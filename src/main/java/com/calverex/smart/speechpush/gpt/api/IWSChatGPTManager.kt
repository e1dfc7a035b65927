package com.calverex.smart.speechpush.gpt.api

/**
 * A speech dialog's runner on the WebSocket channel: its tasks (ASR start, mid and end frames, the
 * TEXT exec request) are queued and sent one after another by its executor while the channel is
 * connected.
 */
interface IWSChatGPTManager {
    /** True when no task is queued and no executor runs. */
    fun isIdle(): Boolean

    /** Stops the executor, drops the queued tasks and forgets the dialog. */
    fun shutDown()

    /** Starts the executor that sends the queued tasks, when the channel is connected. */
    fun startExecutor()

    /** Queues a task; it is sent once an executor runs. */
    fun enqueueTask(task: Runnable)
}
