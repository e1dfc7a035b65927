/*
 * Sends file-transfer outcome events to the log plugin obtained from PluginManager. reportTransfer
 * and reportTransferError reduce their arguments to strings and flags and pass them to logEvent.
 * logEvent packs them into a key-value map under one fixed event ID. If no log plugin is
 * available, the events are dropped without error.
 */
package com.calverex.sdk.device.filetrans

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.interior.log.IThingLogPlugin
import kotlin.math.roundToLong

/**
 * Reports file transfer statistics events.
 */
object FileTransferStatHelper {

    const val TAG = "FileTransferStatHelper"
    const val EVENT_ID = "thing_89oAAMagwam1KxZEyZ2g2cdzLsuDoqjG"
    /**
     * Values sent as isSucc.
     */
    const val SUCCESS = 1
    const val FAILURE = 0

    /**
     * Resolved once on first use; lazy also caches a null result, so a plugin missing at that
     * moment stays null for the life of the object.
     */
    private val thingLogPlugin: IThingLogPlugin? by lazy {
        PluginManager.service(IThingLogPlugin::class.java)
    }

    /**
     * Java callers see this getter as findThingLogPlugin.
     */
    @JvmName("findThingLogPlugin")
    fun getThingLogPlugin(): IThingLogPlugin? {
        return thingLogPlugin
    }

    /**
     * Reports a successful transfer.
     */
    fun reportTransfer(
        devId: String,
        pid: String,
        fid: String,
        channelType: Int,
        fileSize: Long,
        allTime: Double,
    ) {
        // Average throughput is fileSize divided by allTime, rounded: 1000 over 4.0 gives 250, and
        // a zero or negative time gives 0.
        val avgTput = if (allTime > 0) (fileSize / allTime).roundToLong() else 0L
        logEvent(
            devId,
            pid,
            fid,
            channelType,
            avgTput,
            fileSize.toString(),
            String.format("%.2f", allTime),
            SUCCESS,
            ""
        )
    }

    /**
     * Reports a failed transfer.
     */
    fun reportTransferError(
        devId: String,
        pid: String,
        fid: String,
        channelType: Int,
        fileSize: Long,
        allTime: Double,
        errorCode: String,
    ) {
        // Failures report throughput as 0 whatever the size or time.
        logEvent(
            devId,
            pid,
            fid,
            channelType,
            0,
            fileSize.toString(),
            String.format("%.2f", allTime),
            FAILURE,
            errorCode
        )
    }

    fun logEvent(
        devId: String,
        pid: String,
        fid: String,
        channelType: Int,
        avgTput: Long,
        fileSize: String,
        allTime: String,
        isSucc: Int,
        errorCode: String,
    ) {
        // fileSize and allTime arrive as preformatted strings, allTime with two decimals, and are
        // stored as given.
        val data = hashMapOf<String, Any>(
            "devId" to devId,
            "pid" to pid,
            "fid" to fid,
            "channelType" to channelType,
            "avgTput" to avgTput,
            "fileSize" to fileSize,
            "allTime" to allTime,
            "isSucc" to isSucc,
            "errorCode" to errorCode
        )
        "Logging event -> eventId: $EVENT_ID, data: $data"
        // With no plugin the safe call skips the event.
        getThingLogPlugin()?.event(EVENT_ID, data)
    }
}
