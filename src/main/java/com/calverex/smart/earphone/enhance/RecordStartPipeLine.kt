package com.calverex.smart.earphone.enhance

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.AbstractPipeLineRunnable

/**
 * The launcher's start step of the record module: sends "ai_record_prepare", on which the module
 * table calls RecordModuleApp to start the cloud sync state and the first sync of the recordings.
 */
class RecordStartPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        UrlRouter.sendEvent("ai_record_prepare")
    }
}
