/*
 * Keeps a per-user table of imported audio file records and offers suspend reads, updates and
 * deletes on it. Every public method switches to the IO dispatcher and then takes one shared
 * mutex, so calls on one instance run one at a time. The partial updates look a record up by key,
 * change fields in memory and write it back, and do nothing when the key is absent.
 */
package com.calverex.smart.earphone.enhance.manager

import com.calverex.smart.ai.db.RecordDatabase
import com.calverex.smart.ai.db.dao.InjectedAudioFileDao
import com.calverex.smart.ai.db.entity.InjectedAudioFile
import com.calverex.smart.ai.db.utils.getUserId
import com.calverex.smart.api.MicroContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FileImportDbManager {
    /**
     * The database is opened on first use and bound to the uid current at that moment; a later
     * account change does not reopen it. With no user signed in the uid is an empty string.
     */
    private val daoLazy = lazy {
        val uid = getUserId()
        RecordDatabase.createDatabase(
            MicroContext.getApplication(),
            uid
        ).getInjectedAudioFileDao()
    }
    /**
     * Every method reads the DAO through this getter, so the first call of any method creates the
     * database, already on the IO dispatcher.
     */
    private val dao: InjectedAudioFileDao get() = daoLazy.value
    /**
     * Keeps each find-then-update sequence whole, so two updates to the same key cannot interleave
     * and lose a field; it covers only this instance.
     */
    private val mutex = Mutex()

    suspend fun insertFiles(files: List<InjectedAudioFile>) = withContext(Dispatchers.IO) {
        mutex.withLock {
            // An empty list never reaches the DAO.
            if (files.isNotEmpty()) {
                dao.insertAll(files)
            }
        }
    }

    suspend fun getAllFiles(): List<InjectedAudioFile> = withContext(Dispatchers.IO) {
        mutex.withLock {
            dao.getAll()
        }
    }

    suspend fun updateImportAndAmplitudePath(fileKey: String, newImportPath: String, newAmplitudePath: String?) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val file = dao.findByKey(fileKey)
            if (file != null) {
                file.importFilePath = newImportPath
                // A null amplitude path keeps the stored value; for example ("k", "/a", null)
                // changes only importFilePath.
                if (newAmplitudePath != null) {
                    file.amplitudePath = newAmplitudePath
                }
                dao.update(file)
            }
        }
    }

    suspend fun updateErrorInfo(key: String, errorCode: Int?, errorMessage: String?) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val file = dao.findByKey(key)
            if (file != null) {
                // Null arguments clear the stored error, which also drops the record from
                // getFailedFiles.
                file.errorCode = errorCode
                file.errorMessage = errorMessage
                dao.update(file)
            }
        }
    }

    suspend fun updateImportPath(key: String, importPath: String) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val file = dao.findByKey(key)
            if (file != null) {
                file.importFilePath = importPath
                dao.update(file)
            }
        }
    }

    suspend fun getByKey(fileKey: String): InjectedAudioFile? = withContext(Dispatchers.IO) {
        mutex.withLock {
            dao.findByKey(fileKey)
        }
    }

    suspend fun getRemainingCount(): Int = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Loads every record and counts them.
            dao.getAll().size
        }
    }

    suspend fun getFailedFiles(): List<InjectedAudioFile> = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Failure is judged only by errorCode, so a record with a message but a null code is
            // left out.
            dao.getAll().filter { it.errorCode != null }
        }
    }

    suspend fun clearAll(): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            dao.deleteAll()
        }
    }

    suspend fun deleteFile(fileName: String): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            // The file name is passed as the record key.
            dao.deleteByKey(fileName)
        }
    }

    /**
     * Updates the amplitude data saved file path
     * @param fileKey File identifier key
     * @param newAmplitudePath New amplitude file path
     */
    suspend fun updateAmplitudePath(fileKey: String, newAmplitudePath: String) = withContext(Dispatchers.IO) {
        mutex.withLock {
            val file = dao.findByKey(fileKey)
            if (file != null) {
                file.amplitudePath = newAmplitudePath
                dao.update(file)
            }
        }
    }

    /**
     * Generic method to update the entire file information object
     * @param fileInfo File information object to be updated
     */
    suspend fun updateFileInfo(fileInfo: InjectedAudioFile): Unit = withContext(Dispatchers.IO) {
        mutex.withLock {
            // Unlike the other update methods, there is no findByKey lookup first; the object is
            // written exactly as given.
            dao.update(fileInfo)
        }
    }
}
