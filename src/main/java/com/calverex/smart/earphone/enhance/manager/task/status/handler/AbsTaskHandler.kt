/*
 * Base for per-file task handlers. A subclass is built for one file id, must have init called
 * before use, and then reacts to start, executing, failure and upload-end events.
 */
package com.calverex.smart.earphone.enhance.manager.task.status.handler

import com.calverex.smart.earphone.enhance.business.EarphoneBusiness
import com.calverex.smart.earphone.enhance.manager.task.status.updater.TransferDbManager
import kotlinx.coroutines.CoroutineScope

abstract class AbsTaskHandler(
    val fileId: Long
) {
    val earphoneBusiness by lazy { EarphoneBusiness() }

    lateinit var transferDbManager: TransferDbManager
    lateinit var scope: CoroutineScope

    var updateBlock: ((fileId: Long) -> Unit)? = null
        private set

    /**
     * Must run before transferDbManager or scope is read, since those lateinit properties throw
     * until set; the scope is created by the given manager.
     */
    fun init(
        transferDbManager: TransferDbManager,
        updateBlock: ((fileId: Long) -> Unit)?
    ) {
        this.transferDbManager = transferDbManager
        this.scope = transferDbManager.createScope()
        this.updateBlock = updateBlock
    }

    abstract fun start()

    abstract fun onExecuting()

    abstract fun onFailure()

    abstract fun onFileUploadEnd()

}
