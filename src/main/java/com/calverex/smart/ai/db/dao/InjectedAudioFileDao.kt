package com.calverex.smart.ai.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.calverex.smart.ai.db.entity.InjectedAudioFile

/**
 * 用于管理 [InjectedAudioFile] 实体与本地 SQLite 表的交互操作。
 *
 * 该接口通过 Room 注解提供插入、更新、删除及查询操作。
 *
 */
@Dao
interface InjectedAudioFileDao {

    /**
     * 批量插入多个注入音频文件记录。
     *
     * 所有数据将以事务方式写入数据库，避免部分写入失败。
     *
     * @param files 需要插入的 [InjectedAudioFile] 列表。
     */
    @Insert
    fun insertAll(files: List<InjectedAudioFile>)

    /**
     * 更新一条已存在的注入音频文件记录。
     *
     * @param file 需要更新的 [InjectedAudioFile] 实体对象。
     */
    @Update
    fun update(file: InjectedAudioFile)

    /**
     * 根据指定的文件唯一键（fileKey）删除对应的音频记录。
     *
     * 若未找到匹配记录，则不会执行任何操作。
     *
     * @param fileKey 文件唯一标识字符串。
     */
    @Query(
        "DELETE FROM InjectedAudioFile WHERE fileKey = :fileKey"
    )
    /**
     * Matching is exact equality on fileKey, so every row with that key is removed, not just the
     * first one.
     */
    fun deleteByKey(fileKey: String)

    /**
     * 查询数据库中所有已注入的音频文件记录。
     *
     * @return 包含所有 [InjectedAudioFile] 的列表。
     */
    @Query(
        "SELECT * FROM InjectedAudioFile"
    )
    /**
     * No filter and no ORDER BY, so callers must not rely on row order.
     */
    fun getAll(): List<InjectedAudioFile>

    /**
     * 根据文件唯一键（fileKey）查询对应的注入音频记录。
     *
     * @param fileKey 文件唯一标识字符串。
     * @return 若存在则返回 [InjectedAudioFile] 实例，否则为 null。
     */
    @Query(
        "SELECT * FROM InjectedAudioFile WHERE fileKey = :fileKey"
    )
    /**
     * With more than one row per fileKey, Room returns the first row the cursor yields.
     */
    fun findByKey(fileKey: String): InjectedAudioFile?

    /**
     * 删除所有已注入的音频文件记录。
     */
    @Query(
        "DELETE FROM InjectedAudioFile"
    )
    /**
     * Clears the whole table and does not touch any audio files on disk.
     */
    fun deleteAll()
}
