/*
 * Declares four callbacks for file-transfer events: per-file progress, total progress, completion
 * and session status, each passed as its own transfer-session bean type.
 */
package com.calverex.smart.sweepe.p2p.callback

import com.calverex.filetransfersession.bean.ThingDownloadComplete
import com.calverex.filetransfersession.bean.ThingDownloadProgress
import com.calverex.filetransfersession.bean.ThingDownloadTotalProgress
import com.calverex.filetransfersession.bean.ThingSessionStatus

interface SweeperFileTransListener {

    fun reportProgress(progress: ThingDownloadProgress)

    fun reportTotalProgress(totalProgress: ThingDownloadTotalProgress)

    fun reportComplete(complete: ThingDownloadComplete)

    fun reportSessionStatus(status: ThingSessionStatus)

}
