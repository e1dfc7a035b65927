package com.calverex.smart.crashcaught.thing.utils

import android.content.Context
import android.os.Environment

import java.io.File

/**
 * 清理缓存
 */
fun clearAppData(context: Context, customFilePath: ArrayList<String>?) {
    // 清理缓存目录
    clearCacheDir(context)

    // 清理外部缓存目录
    clearExternalCache(context)

    // 清理 SharedPreferences
    clearSharedPrefs(context)

    // 清理数据库
    clearDatabases(context)

    // 清理文件目录（内部存储）
    clearFilesDir(context)

    // Custom paths are cleared after the standard directories. Their contents are deleted, the
    // folders themselves are kept.
    customFilePath?.forEach {
        deleteCustomPath(it)
    }
}

private fun deleteCustomPath(filePath: String) {
    clearDirectory(File(filePath))
}

/**
 * 清理数据库
 */
private fun clearDatabases(context: Context) {
    // This path is built under the app data root, the parent of filesDir.
    clearDirectory(File(context.filesDir.parent + File.separator + "databases"))
}

/**
 * 清理外部缓存目录
 */
private fun clearExternalCache(context: Context) {
    // The external cache is touched only while storage is mounted; otherwise it is skipped
    // silently.
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        clearDirectory(context.externalCacheDir)
    }
}

/**
 * 清空文件目录（内部存储）
 */
private fun clearFilesDir(context: Context) {
    clearDirectory(context.filesDir)
}

/**
 * 清空缓存目录
 */
private fun clearCacheDir(context: Context) {
    clearDirectory(context.cacheDir)
}

/**
 * 清空sp目录
 */
private fun clearSharedPrefs(context: Context) {
    clearDirectory(File(context.filesDir.parent + File.separator + "shared_prefs"))
}


/**
 * 删除目录下的文件
 */
private fun clearDirectory(directory: File?) {
    if (directory != null && directory.exists() && directory.isDirectory) {
        // Each child is deleted recursively, so nested folders and their content are removed too.
        directory.listFiles()?.forEach { file ->
            file.deleteRecursively()
        }
    }
}
