package com.calverex.smart.ai.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.calverex.smart.ai.db.entity.TranslateFileEntity

/**
 * Room DAO for operations in [TranslateFileEntity].
 *
 */
@Dao
interface TranslationDao {

    /**
     * Inserts a new file entity into the database.
     *
     * @param translateFile The file entity to be inserted.
     * @return The row ID of inserted entity.
     */
    @Insert
    fun insert(translateFile: TranslateFileEntity): Long

    /**
     * Updates an existing file entity.
     *
     * @param translateFile The file entity to update.
     */
    @Update
    fun update(translateFile: TranslateFileEntity)

    /**
     * Retrieves a file entity by its primary key ID.
     *
     * @param id The entity's ID.
     * @return The matching [TranslateFileEntity], or null if not found.
     */
    @Query("SELECT * FROM TranslateFileEntity WHERE id = :id LIMIT 1")
    fun getById(id: Long): TranslateFileEntity?

    /**
     * Retrieves a file entity by its record ID.
     *
     * @param fileKey The record identifier.
     * @return The matching [TranslateFileEntity], or null if not found.
     */
    @Query("SELECT * FROM TranslateFileEntity WHERE recordId = :fileKey LIMIT 1")
    fun getByRecordId(fileKey: String): TranslateFileEntity?

    /**
     * Deletes all file entities matching the given file IDs.
     *
     * @param fileIdList List of file IDs to delete.
     */
    @Query("DELETE FROM TranslateFileEntity WHERE id IN (:fileIdList)")
    fun deleteByFileIds(fileIdList: List<Long>)

    /**
     * Executes a raw SQLite query for translation related queries.
     * Will be converted to an ORM object [TranslateFileEntity]
     *
     * @param query Supported SQLite query object.
     * @return List of matching [TranslateFileEntity] objects.
     */
    @RawQuery
    fun queryRaw(query: SupportSQLiteQuery): List<TranslateFileEntity>
}
