/*
 * Turns a temporary sweeper data file into a SweeperP2PBean whose data field holds the file's
 * bytes as an uppercase hex string, and maps file-name prefixes to integer type codes.
 * buildBeanFromFile reads the file through FileUtil.readFileBytes, encodes it with toHexString and
 * deletes the file only after a bean has been built. resolveFileType compares names against the
 * prefix constants declared here.
 */
package com.calverex.smart.sweepe.p2p.manager

import android.text.TextUtils
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean
import java.io.File
import kotlin.jvm.JvmStatic

class SweeperP2pUtil {



    companion object {
        //模块目录名
        val moduleDirName = "ipc_sweeper_robot"
        //路径文件
        val cleanPathName = "cleanPath"
        // 地图文件
        val mapDirName = "map"
        //规划路径
        val navPathName = "navPath"
        private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

        // 字节数组转为大写十六进制字符串
        @JvmStatic
        fun toHexString(b: ByteArray): String? {
            val r = CharArray(2 * b.size)
            var i = 0
            for (b1 in b) {
                val v = b1.toInt() and 0xFF
                // The high nibble is written first, so byte 0xA7 gives v = 167, which emits 'A'
                // and then '7', two characters per byte.
                r[i++] = HEX_DIGITS[(v ushr 4)]
                r[i++] = HEX_DIGITS[(v and 0xF)]
            }
            return String(r).uppercase()
        }

        @JvmStatic
        fun buildBeanFromFile(devId: String, type: Int, file: File?): SweeperP2PBean? {
            if (file == null) {
                return null
            }
            // Without a device id, the file is deleted and no bean is built.
            if (TextUtils.isEmpty(devId)) {
                if (file.exists()) {
                    file.delete()
                }
                return null
            }
            // If the read fails, data is null, the file stays on disk and the method returns null.
            val data = FileUtil.readFileBytes(file)
            data?.let {
                toHexString(data)?.let {
                    val result: SweeperP2PBean = SweeperP2PBean()
                    result.data = it
                    result.type = type
                    if (file.exists()) { // 成功获取到文件数据后，删除临时文件
                        file.delete()
                    }
                    return result
                }
            }
            return null
        }

        // 路径文件返回1，地图文件返回0，规划路径返回3，其他返回-1
        @JvmStatic
        fun resolveFileType(name: String): Int {
            // Prefixes are checked in this order, so "cleanPath_1" returns 1, "map_1" returns 0,
            // "navPath_1" returns 3 and "foo" returns -1.
            return if (name.startsWith(cleanPathName)) {
                1
            } else if (name.startsWith(mapDirName)) {
                0
            } else if(name.startsWith(navPathName)) {
                3
            } else {
                -1
            }
        }

    }

}
