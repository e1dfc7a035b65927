/*
 * Static file helpers for reading a whole file into a byte array, closing streams without
 * throwing, walking a directory tree and creating a directory that reports a status code.
 * readFileBytes calls closeQuietly in its finally block, so a read error gives null rather than an
 * exception. The three code fields are the only values ensureDirectory returns.
 */
package com.calverex.smart.sweepe.p2p.manager

import android.content.Context
import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile

class FileUtil {

    companion object {

        //文件夹已经存在
        val existsCode = 2

        //文件夹创建失败
        val failedCode = 3

        //文件夹创建成功
        val createdCode = 1

        fun getFilesDirPath(context: Context): String? {
           return context.filesDir.toString()
        }




        /**
         * 读取文件到byte数组
         */
        fun readFileBytes(file: File?): ByteArray? {
            var data: ByteArray? = null
            var randomFile: RandomAccessFile? = null
            try {
                randomFile = RandomAccessFile(file, "r")
                // The buffer is sized to the file's length when it is opened, and readFully either
                // fills it completely or throws.
                data = ByteArray(randomFile.length().toInt())
                randomFile.readFully(data)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including a null or missing file, gives null instead of a partly
                // filled array.
                data = null
            }finally {
                closeQuietly(randomFile)
            }
            return data
        }

        /**
         * 遍历目录文件
         * @param file
         */
        fun traverseFiles(file: File) {
            if (file.isDirectory) {
                file.listFiles().forEach {
                    traverseFiles(it)
                }
            }
        }


        /**
         * 关流
         * @param closeable
         */
        fun closeQuietly(closeable: Closeable?) {
            try {
                // A null closeable is skipped, and exceptions from close are printed and
                // swallowed, so a call from a finally block never adds a new exception.
                closeable?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 创建目录
         * @param dirPath 目录路径
         * @return createdCode、existsCode 或 failedCode
         */
        fun ensureDirectory(dirPath: String): Int {
            val dir = File(dirPath)
            if (dir.exists()) {
                return existsCode
            }
            if (!dirPath.endsWith(File.separator)) {
            }
            // mkdirs also creates any missing parent directories. When it returns false, the
            // result is failedCode.
            return if (dir.mkdirs()) {
                createdCode
            } else {
                failedCode
            }
        }
    }
}
