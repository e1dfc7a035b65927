/*
 * Serves scene execution logs by reading and writing log rows in the local SceneDataBase and by
 * turning callback-based logService calls into suspend functions. Action and event lookups read
 * only the database. Scene list and new-log checks go only to the remote service, keyed by a gid
 * from RelationUtil.generateGid(). Event detail queries fetch from the service, replace the stored
 * rows for that gid and event, then return what the database holds. Each bridge resumes once, with
 * the result or an Exception carrying the error message, and its cancellation handler only logs.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.repository.api.LogRepository
import com.calverex.smart.scene.repository.db.SceneDataBase
import com.calverex.smart.scene.repository.util.RelationUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton for the injector, so one instance shares the service and the database.
 */
@Singleton
class DefaultLogRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val logDb: SceneDataBase
) : LogRepository {

    override suspend fun getActionLogs(actionId: String): List<LogDetail> {
        // Local-only lookup; a missing row (null) gives an empty list rather than an error.
        return logDb.getLogFstDao().findByActionId(actionId)?.getDetail() ?: listOf()
    }

    override suspend fun getEventLogs(actionId: String, eventId: String): List<LogDetail> {
        // Same as the action lookup but keyed on both action and event; null also becomes an empty
        // list.
        return logDb.getLogFstDao().findByActionAndEvent(actionId, eventId)?.getDetail() ?: listOf()
    }

    override suspend fun hasNewSceneLog(): Boolean {
        // The gid comes from RelationUtil rather than from any argument.
        val gid = RelationUtil.generateGid()
        val hasLog = hasNewSceneLogInternal(gid)
        return hasLog
    }

    override suspend fun getSceneLogInfoAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType: String
    ): ExecuteLogList {
        // Forwards logType to getExecuteLogListByType along with the paging values lastId and
        // lastRecordTime.
        return getSceneLogInfoAllInternal(
            gid = RelationUtil.generateGid(),
            startTime = startTime,
            endTime = endTime,
            size = size,
            lastId = lastId,
            lastRecordTime = lastRecordTime,
            logType = logType
        )
    }

    @Deprecated(
        "Obsolete api, doesn't include local logs.",
        replaceWith = ReplaceWith("getSceneLogInfoAll(relationId, startTime, endTime, size, lastId, lastRecordTime)")
    )
    override suspend fun getExecuteLogAll(
        relationId: Long?,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList {
        // Suspends until the service calls back; the cancellation handler below only logs and does
        // not stop the service request.
        return suspendCancellableCoroutine { continuation ->
            sceneService.logService.getSceneExecuteLogs(
                RelationUtil.generateGid(),
                startTime,
                endTime,
                size,
                lastId,
                lastRecordTime,
                object : IResultCallback<ExecuteLogList> {
                    override fun onSuccess(result: ExecuteLogList) {
                        // A present result resumes the caller; otherwise the caller gets
                        // Exception("No Result").
                        result?.let {
                            continuation.resume(it)
                        } ?: continuation.resumeWithException(Exception("No Result"))
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // errorCode is not carried over; only errorMessage, which may be null,
                        // reaches the caller's exception.
                        continuation.resumeWithException(Exception(errorMessage))
                    }
                }
            )
            continuation.invokeOnCancellation {
                L.e(TAG, continuation.context.toString() + " getExecuteLogAll cancelling, throwable: $it")
            }
        }
    }

    override suspend fun getExecuteLogDetailList(
        relationId: Long?,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail> {
        val gid = RelationUtil.generateGid()
        // The remote fetch runs first; if it throws, the delete and inserts below are skipped and
        // the stored rows stay as they were.
        val remoteLogDetailList = getRemoteExecuteLogDetailList(gid, eventId, startTime, endTime, returnType)
        // Clears earlier rows for this gid and event so the new rows are not stored alongside
        // those from previous fetches.
        logDb.getLogFstDao().deleteByRelationAndEvent(gid, eventId)
        for (it in remoteLogDetailList) {
            logDb.getLogFstDao().insert(it.toLogEntity(gid, eventId))
        }
        // Returns rows read back from the database after the toLogEntity and toExecuteLogDetail
        // conversions, not remoteLogDetailList itself; a null query result becomes an empty list.
        return logDb.getLogFstDao().findByRelationAndEvent(gid, eventId)?.map { it.toExecuteLogDetail() } ?: listOf()
    }

    private suspend fun getRemoteExecuteLogDetailList(
        relationId: Long,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail> = suspendCoroutine {
        val callback = object : IResultCallback<List<ExecuteLogDetail>> {
            override fun onSuccess(result: List<ExecuteLogDetail>) {
                // A null result becomes an empty list; for example, the caller then deletes the
                // stored rows, inserts none and returns an empty list.
                it.resume(result ?: listOf())
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                it.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.logService.getEventExecuteLogs(
            relationId,
            eventId,
            startTime,
            endTime,
            returnType,
            callback
        )
    }

    private suspend fun getSceneLogInfoAllInternal(
        gid: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        logType: String
    ): ExecuteLogList = suspendCancellableCoroutine {
        val callback = object : IResultCallback<ExecuteLogList> {
            override fun onSuccess(result: ExecuteLogList) {
                // A non-null result resumes through the method reference; null resumes with the
                // "No Result" exception.
                result?.let(it::resume) ?: it.resumeWithException(Exception("No Result"))
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                it.resumeWithException(Exception(errorMessage))
            }
        }
        sceneService.logService.getExecuteLogListByType(
            gid,
            startTime,
            endTime,
            size,
            lastId,
            lastRecordTime,
            logType,
            callback
        )

        // Registered after the request is issued; it only logs the cancellation cause.
        it.invokeOnCancellation { throwable ->
            L.e(TAG, it.context.toString() + " getSceneLogInfoAll cancelling, throwable: $throwable")
        }
    }

    private suspend fun hasNewSceneLogInternal(gid: Long): Boolean = suspendCancellableCoroutine {
        sceneService.logService.hasNewSceneLog(
            gid,
            object : IResultCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    // Logs the continuation context, the calling thread, the gid and the answer
                    // before resuming.
                    L.i(TAG, "${it.context} Thread: ${Thread.currentThread()} hasNewSceneLogInternal, gid: $gid -> hasNewSceneLog: $result")
                    it.resume(result)
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    it.resumeWithException(Exception(errorMessage))
                }
            })
        it.invokeOnCancellation { throwable ->
            L.e(TAG, it.context.toString() + " hasNewSceneLog cancelling, throwable: $throwable")
        }
    }

    companion object {
        /**
         * Tag for every L call in this class.
         */
        private const val TAG = "LogRepository"
    }
}
