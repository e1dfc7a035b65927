/*
 * Keeps translation records and their speech-recognition (ASR) segments in a local Room-style
 * database and reports results through callbacks. One shared instance per process, obtained
 * through getInstance, wraps the database's record DAO. Most public methods switch to
 * Dispatchers.IO and hold a single Mutex, so writes and most reads run one at a time, and each
 * callback is invoked on that IO thread while the lock is still held. Only SQLiteException is
 * turned into an onError call with code "10011"; other exceptions leave the suspend function and
 * reach the caller.
 */
package com.calverex.smart.efficiency.translation.dbmanger

import android.content.Context
import android.database.sqlite.SQLiteException
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.efficiency.translation.api.bean.GetTranslateRecordsParam
import com.calverex.smart.efficiency.translation.api.bean.TranslateRealTimeResultBean
import com.calverex.smart.efficiency.translation.api.bean.TranslationRecords
import com.calverex.smart.efficiency.translation.api.bean.UpdateTranslateRecordParam
import com.calverex.smart.efficiency.translation.api.listener.ITranslateCallBack
import com.calverex.smart.efficiency.translation.bean.CreateAsrRecordParam
import com.calverex.smart.efficiency.translation.bean.CreateRecordParam
import com.calverex.smart.efficiency.translation.bean.UpdateAsrRecordParam
import com.calverex.smart.efficiency.translation.bean.UpdateRecordParam
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationAsr
import com.calverex.smart.efficiency.translation.dbmanger.bean.TranslationRecord
import com.calverex.smart.efficiency.translation.utils.EfficiencyUtils
import com.calverex.smart.efficiency.translation.utils.FileUtils
import com.calverex.smart.sdk.api.IResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Log tag shared by every message here except the one success log in updateAsrResult, which uses
 * its own tag.
 */
private const val TAG = "efficiency_translation_RecordDbManger"

/**
 * The constructor is private, so instances come only from getInstance, and each instance opens the
 * database once when it is created.
 */
internal class RecordDbManger private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: RecordDbManger? = null
        /**
         * Owner id read from EfficiencyUtils when the instance was created; it is written only
         * inside the synchronized block, together with instance.
         */
        private var instanceOwnerId: String? = null
        /**
         * Double-checked creation: the fast path returns the cached instance without locking only
         * when it exists and the stored owner id equals the current one. Any other case enters the
         * synchronized block, which builds a new manager only if instance is still null and
         * otherwise returns the existing one.
         */
        fun getInstance(context: Context): RecordDbManger {
            if (
                instance != null &&
                instanceOwnerId == EfficiencyUtils.utils.getOwnerId()
            ) {
                return instance!!
            }
            synchronized(this) {
                var manger = instance
                if (manger == null) {
                    manger = RecordDbManger(context)
                    instanceOwnerId = EfficiencyUtils.utils.getOwnerId()
                    instance = manger
                }
                return manger
            }
        }

    }

    /**
     * The context is used only here to open the database.
     */
    private val database = RecordDatabase.getDatabase(context)


    /**
     * kotlinx Mutex is not reentrant, so a method that already holds it must not call another
     * method that locks it again.
     */
    private val mutex = Mutex()

    /**
     * Every query and update in this class goes through this DAO.
     */
    private val recordDao = database.getRecordDao()


    /**
     * Copies the creation parameters into a new row, stamps the current uid when one is available,
     * and passes the id returned by insertRecord to onSuccess.
     */
    suspend fun addTranslateRecord(
        param: CreateRecordParam,
        callback: ITranslateCallBack<Long>
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val record = TranslationRecord()
            with(param) {
                record.deviceId = deviceId
                record.originalLanguage = originalLanguage
                record.targetLanguage = targetLanguage
                record.agentId = agentId
                record.beginAt = beginAt
                record.wavFilePath = wavFilePath
                record.recordId = recordId
                record.endAt = endAt
                record.duration = duration
                record.name = name
            }
            try {
                // The uid is set only when getUid returns non-null; buildRecordQuery filters by
                // uid in the same way, so rows saved without a uid do not appear in lists while a
                // uid is present.
                EfficiencyUtils.utils.getUid()?.let {
                    record.uid = it
                    L.i(TAG, "addTranslateRecord uid$it")
                }
                L.i(TAG, "addTranslateRecord $record")
                // The id from insertRecord is the new row's key, which the detail, update and
                // remove methods later take as translateId or fileId.
                val id = recordDao.insertRecord(record)
                callback.onSuccess(id)
                L.i(TAG, "addTranslateRecord success")
            } catch (e: SQLiteException) {
                L.e(TAG, "addTranslateRecord $e")
                callback.onError("10011", e.toString())
                e.printStackTrace()
            }
        }
    }


    /**
     * Partial update: it loads the row by translateId and overwrites only the fields that are
     * non-null in the parameter, then writes the whole row back.
     */
    suspend fun updateTranslateRecord(
        fileUpdateParam: UpdateTranslateRecordParam, callback: IResultCallback
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Only the update call sits inside the try, so a failure while loading the row is not
            // turned into onError here.
            recordDao.getRecord(id = fileUpdateParam.translateId.toLong())
                .let {
                    fileUpdateParam.name?.let { text -> it.name = text }
                    fileUpdateParam.summaryStatus?.let { status -> it.summaryStatus = status.toInt() }
                    fileUpdateParam.visit?.let { visit -> it.visit = visit.toInt() }
                    fileUpdateParam.remove?.let { remove -> it.remove = remove.toInt() }
                    try {
                        L.i(TAG, "updateTranslateRecord $it")
                        recordDao.updateRecord(it)
                        callback.onSuccess()
                        L.i(TAG, "updateTranslateRecord success")
                    } catch (e: SQLiteException) {
                        e.printStackTrace()
                        callback.onError("10011", "$e")
                    }
                }

        }
    }

    /**
     * Unlike updateTranslateRecord, this always overwrites endAt, duration and name, and it has no
     * callback, so an SQLiteException is only printed.
     */
    suspend fun saveTranslateRecord(
        param: UpdateRecordParam,
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            recordDao.getRecord(id = param.translationId).let {
                it.endAt = param.endAt
                it.duration = param.duration
                it.name = param.name
                try {
                    L.i(TAG, "updateTranslateRecord $it")
                    recordDao.updateRecord(it)
                    L.i(TAG, "updateTranslateRecord success")
                } catch (e: SQLiteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Deletes in a fixed order: first the record row, then the ASR rows tied to this id, then
     * removeRecord, and only after all of them succeed the audio file named by recordId.
     */
    suspend fun removeTranslateRecord(
        fileId: Long,
        callback: IResultCallback
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val file = recordDao.getRecord(id = fileId)
                L.i(
                    TAG,
                    "remove id:$fileId，name:${file.name},recordId:${file.recordId}"
                )


                // The record is read before these deletes because its recordId is still needed for
                // the file removal below.
                recordDao.deleteRecordById(fileId)
                recordDao.deleteAsrByTranslateId(fileId)
                recordDao.removeRecord(fileId)
                L.i(TAG, "db remove success")
                // The file is deleted only when recordId is non-null, and only after the database
                // steps, so a database failure leaves the file on disk.
                file.recordId?.let { FileUtils.deleteRecordFile(it) }
                callback.onSuccess()
            } catch (e: SQLiteException) {
                L.e(TAG, "remove $e")
                e.printStackTrace()
                callback.onError("10011", "$e")
            }
        }
    }


    /**
     * Sets the summary status, then stamps the update time with the current epoch millis. There is
     * no try block, so an SQLiteException reaches the caller.
     */
    suspend fun setSummaryStatus(fileId: Long, summaryStatus: Int) =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                recordDao.updateSummaryStatus(fileId, summaryStatus)
                recordDao.updateTime(fileId, System.currentTimeMillis())
                L.i(TAG, "setTransfer fileId:$fileId summaryStatus:$summaryStatus")
            }
        }

    /**
     * Stores the summary text for fileId through updateText and reports the outcome through the
     * callback.
     */
    suspend fun saveSummaryResult(
        fileId: Long,
        text: String,
        callback: IResultCallback
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                recordDao.updateText(fileId, text)
                callback.onSuccess()
                L.i(TAG, "saveSummaryResult success")
            } catch (e: SQLiteException) {
                L.e(TAG, "saveSummaryResult $e")
                e.printStackTrace()
                callback.onError("10011", "$e")
            }
        }
    }


    /**
     * Reads back the text saved by saveSummaryResult; onSuccess may receive null, as its type
     * allows.
     */
    suspend fun getTransferSummaryResult(
        fileId: Long,
        callback: ITranslateCallBack<String?>
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val text = recordDao.getText(fileId)
                callback.onSuccess(text)
                L.i(TAG, "getTransferSummaryResult success,text:$text")
            } catch (e: SQLiteException) {
                L.e(TAG, "getTransferSummaryResult $e")
                e.printStackTrace()
                callback.onError("10011", "$e")
            }
        }

    }


    //asr

    suspend fun addTranslationAsr(asrParam: CreateAsrRecordParam, callback: IResultCallback) =
        withContext(Dispatchers.IO) {
            // Builds a new ASR row from the request fields only; the other columns keep their
            // defaults until updateAsrResult fills them.
            mutex.withLock {
                try {
                    val asr = TranslationAsr()
                    with(asrParam) {
                        asr.deviceId = deviceId
                        asr.recordId = recordId
                        asr.requestId = requestId
                        asr.beginTime = beginTime
                        asr.channel = channel
                    }
                    recordDao.insertAsr(asr)
                    callback.onSuccess()
                    L.i(TAG, "addRecordAsr success")
                } catch (e: SQLiteException) {
                    L.e(TAG, "addRecordAsr $e")
                    e.printStackTrace()
                    callback.onError("10011", "$e")

                }
            }
        }


    /**
     * Takes no lock and does not switch dispatcher, so updateAsrResult can call it while already
     * holding the non-reentrant mutex; callers from outside run the query on their own thread.
     */
    fun getAsrByRequestId(requestId: String): TranslationAsr? {
        return recordDao.getAsrByRequestId(requestId)
    }


    /**
     * Returns the value of countByRequestId on the IO dispatcher without taking the mutex, and
     * rethrows any failure after printing it.
     */
    suspend fun getAsrIdByRequestId(requestId: String): Int = withContext(Dispatchers.IO) {
        try {
            val id = recordDao.countByRequestId(requestId)
            id
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }


    /**
     * Loads every ASR row stored under recordId and maps each one into a result bean for the
     * caller.
     */
    suspend fun getAsrResult(
        recordId: Long,
        callback: ITranslateCallBack<List<TranslateRealTimeResultBean>>
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {
                val asrList = recordDao.getAsrList(recordId)
                val resultList = mutableListOf<TranslateRealTimeResultBean>()

                asrList.forEach {
                    val bean = TranslateRealTimeResultBean()
                    EfficiencyUtils.utils.convert(it, bean)
                    // The bean's asrId is set explicitly from the row's primary key after the
                    // generic convert call.
                    bean.asrId = it.id!!.toLong()
                    resultList.add(bean)
                }

                callback.onSuccess(resultList)
                L.i(TAG, "getAsrResult success resultList:$resultList")
            } catch (e: SQLiteException) {
                L.e(TAG, "getAsrResult $e")
                e.printStackTrace()
                callback.onError("10011", "$e")
            }
        }
    }

    /**
     * Passes translateId and requestId to updateRecordId, which links the ASR row for that request
     * to a translation record.
     */
    suspend fun updateAsrResultTranslateId(
        translateId: Long,
        requestId: String,
        callback: IResultCallback
    ) =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    recordDao.updateRecordId(translateId, requestId)
                    callback.onSuccess()
                    L.i(TAG, "updateAsrResult success data:$")
                } catch (e: SQLiteException) {
                    L.e(TAG, "updateAsrResult $e")
                    e.printStackTrace()
                    callback.onError("10011", "$e")
                }
            }
        }

    /**
     * Looks up the ASR row by requestId and copies only the non-null parameter fields onto it; a
     * missing row is reported as error "10011" instead of throwing.
     */
    suspend fun updateAsrResult(
        params: UpdateAsrRecordParam, callback: IResultCallback
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {
            try {

                // The unlocked getter is used here because this block already holds the mutex.
                val asr = getAsrByRequestId(params.requestId)
                if (asr == null) {
                    callback.onError("10011", "can't find asr record")
                } else {
                    params.endTime?.let { result -> asr.endTime = result.toLong() }
                    params.asr?.let { result -> asr.asr = result }
                    params.text?.let { result -> asr.text = result }
                    params.status?.let { result -> asr.status = result.toInt() }
                    recordDao.updateAsr(asr)
                    callback.onSuccess()
                    L.i("efficiency_translation_RecordDbManger_endTime", "updateAsrResult success data:$asr")
                }

            } catch (e: SQLiteException) {
                L.e(TAG, "updateAsrResult $e")
                e.printStackTrace()
                callback.onError("10011", "$e")
            }
        }
    }


    // Record queries
    suspend fun getTranslateRecordDetail(
        fileId: Long,
        callback: ITranslateCallBack<TranslationRecords>
    ) = withContext(Dispatchers.IO) {
        // Converts the stored row into the API bean and then sets translateId from fileId, so the
        // caller always gets back the id it asked for.
        mutex.withLock {
            try {
                L.i(TAG, "getTranslateRecordDetail fileId:$fileId")
                val file = recordDao.getRecord(id = fileId)
                val result = TranslationRecords()
                EfficiencyUtils.utils.convert(file, result)
                result.translateId = fileId
                callback.onSuccess(result)
                L.i(TAG, "success file:$file")
                L.i(TAG, "success result:$result")
            } catch (e: SQLiteException) {
                L.e(TAG, "getFile $e")
                e.printStackTrace()
                callback.onError("10011", "$e")
            }
        }
    }

    /**
     * Returns one page of records, newest first, filtered as described in buildRecordQuery.
     */
    suspend fun getTranslateRecordList(
        params: GetTranslateRecordsParam,
        callback: ITranslateCallBack<List<TranslationRecords>>
    ) = withContext(Dispatchers.IO) {
        mutex.withLock {

            L.i(TAG, "getTranslateRecordList params:$params")

            // The query is built before the try block, so a failure while building it is not
            // turned into onError.
            val query = buildRecordQuery(
                params.deviceId, params.lastId, params.pageSize
            )
            val list: List<TranslationRecord>
            try {
                L.i(TAG, "getTranslateRecordList $query")
                list = recordDao.queryRecords(query)
                L.i(TAG, "getRecordListByParams :$list")
                val resultList: MutableList<TranslationRecords> = mutableListOf()
                for (f in list) {
                    val result = TranslationRecords()
                    EfficiencyUtils.utils.convert(f, result)
                    // Each bean's translateId is set from the row's own id after convert.
                    result.translateId = f.id!!
                    resultList.add(result)
                }
                callback.onSuccess(resultList)
                L.i(TAG, "getTranslateRecordList success:$resultList")
            } catch (e: SQLiteException) {
                e.printStackTrace()
                callback.onError("10011", "$e")
            }

        }
    }

    /**
     * Builds a parameterised query so every value travels as a bind argument. For example, with
     * uid "u1", deviceId "d1", lastFileId 50 and limit 20 it produces "SELECT * FROM
     * translation_record WHERE uid = ? AND deviceId = ? AND id < ? ORDER BY id DESC LIMIT ?" with
     * args [u1, d1, 50, 20]. When all four are null it is just "SELECT * FROM translation_record
     * ORDER BY id DESC" with no args.
     */
    private fun buildRecordQuery(
        deviceId: String?, lastFileId: Int?, limit: Int?
    ): SupportSQLiteQuery {
        val selection = mutableListOf<String>()
        val selectionArgs = mutableListOf<Any>()

        // Base query
        val baseQuery = StringBuilder("SELECT * FROM translation_record")

        // uid
        val uid = EfficiencyUtils.utils.getUid()
        // Placeholders are added in the same order as their arguments, which is what keeps each
        // "?" matched to its value.
        uid?.let {
            selection.add("uid = ?")
            selectionArgs.add(it)
        }
        L.i(TAG, "getFilesByParams userId:$uid")

        // deviceId
        deviceId?.let {
            L.i(TAG, "selection.add(\"deviceId = ?\")")
            selection.add("deviceId = ?")
            selectionArgs.add(it)
        }

        // lastFileId
        lastFileId?.let {
            // Since rows are sorted by id descending, passing the smallest id of the previous page
            // as lastFileId returns the next older page.
            selection.add("id < ?")
            selectionArgs.add(it)
        }

        // A null WHERE clause means nothing to filter on, so the WHERE keyword is left out
        // entirely.
        val whereClause = if (selection.isNotEmpty()) {
            selection.joinToString(" AND ")
        } else {
            null
        }

        // WHERE and ORDER BY and LIMIT
        if (whereClause != null) {
            baseQuery.append(" WHERE ").append(whereClause)
        }
        // ORDER BY must come before LIMIT, so it is appended after the filters and before the page
        // size.
        baseQuery.append(" ORDER BY id DESC")
        if (limit != null) {
            baseQuery.append(" LIMIT ? ")
        }
        val finalArgs: MutableList<Any> = selectionArgs.toMutableList()
        // The LIMIT placeholder takes its value from the last argument
        if (limit != null) {
            // The limit is appended after all filter arguments to match the LIMIT placeholder,
            // which comes last in the SQL.
            finalArgs.add(limit)
        }


        // SimpleSQLiteQuery takes the bind arguments as an array, in placeholder order.
        val args = finalArgs.toTypedArray()
        L.i(TAG, "baseQuery: $baseQuery Args: $args")

        // Return SimpleSQLiteQuery
        val simpleSQLiteQuery = SimpleSQLiteQuery(baseQuery.toString(), args)
        L.i(TAG, "getFilesByParams $simpleSQLiteQuery")
        return simpleSQLiteQuery
    }


    /**
     * Returns the DAO's translate id for recordId on the IO dispatcher without the mutex; any
     * failure is printed and rethrown.
     */
    suspend fun getTranslateIdByRecordId(recordId: String): Long =
        withContext(Dispatchers.IO) {
            try {
                return@withContext recordDao.getTranslateIdByRecordId(recordId)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }


    /**
     * Loads a record row on the IO dispatcher without the mutex and returns the entity itself
     * rather than an API bean; failures are printed and rethrown.
     */
    suspend fun getRecordDetailById(id: Long): TranslationRecord =
        withContext(Dispatchers.IO) {
            try {
                val data = recordDao.getRecord(id)
                return@withContext data

            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }

}
