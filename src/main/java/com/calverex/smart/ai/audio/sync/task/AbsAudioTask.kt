/*
 * Base for queued work tied to one RecordFile, run through suspending execute.
 */
package com.calverex.smart.ai.audio.sync.task

import com.calverex.smart.ai.db.entity.RecordFile

abstract class AbsAudioTask(val recordFile: RecordFile) {
    abstract suspend fun execute()
}
