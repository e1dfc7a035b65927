/*
 * Room entity for a folder row in which every column is nullable and id is the primary key.
 */
package com.calverex.smart.ai.db.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * 数据库实体类：Directory
 *
 * 表示一个“目录/文件夹”的实体。
 */
@Keep
@Entity
class Directory(
    /** 文件夹ID */
    @ColumnInfo
    @PrimaryKey
    var id: Long? = null,

    /** 文件夹名称 */
    @ColumnInfo
    var name: String? = null,

    /** 文件夹唯一标识 */
    @ColumnInfo
    var uid: String? = null,

    /** 文件夹颜色 */
    @ColumnInfo
    var color: String? = null,

    /** 文件夹图标 */
    @ColumnInfo
    var icon: String? = null,

    /** 创建时间 */
    @ColumnInfo
    var createAt: Long? = null,

    /** 更新时间 */
    @ColumnInfo
    var updateAt: Long? = null
) {
    @Ignore
    constructor() : this(null)

    /**
     * Written by hand because this is a plain class rather than a data class, and it prints every
     * column.
     */
    override fun toString(): String {
        return "Directory(id=$id, name=$name, uid=$uid, color=$color, icon=$icon, createAt=$createAt, updateAt=$updateAt)"
    }

    companion object
}
