/*
 * Recognises system package names by digest. containsPackage passes the name through Constant.md5
 * and returns true if any entry's stored packageName equals the result. It answers membership only
 * and logs the raw name and its digest before scanning the eight entries in declaration order.
 */
package com.calverex.smart.messagepush.impl

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.utils.Constant

enum class SystemPackage(packageName: String) {
    OrderSetting("fc704e6b13c4fb26bf5e411f75da84f2"),
    OrderPhone("83205596e5bc50f461d1fb1edf82f8b4"),
    OrderBrowser("49155841c6884bc96d738b5d1b102654"),
    OrderVending("b5a5c5cb02ca09c784c5d88160e2ec24"),
    OrderClash("1ed813789000d97ac1c6fc69779c1198"),
    OrderDownLoads("55c7b68000043d751cf3e478e0c054b7"),
    OrderSystemHomemeng("9d4d0508e90796f92d8e9f90a2030a78"),
    OrderAndroid("c31b32364ce19ca8fcd150a417ecce58");

    /**
     * packageName
     */
    var packageName: String

    init {
        this.packageName = packageName
    }

    companion object {
        /**
         * 包名是否存在
         */
        fun containsPackage(packageName: String): Boolean {
            // entries hold the MD5 of the package name
            val p = Constant.md5(packageName)
            L.i(
                "MessagePush_TAG",
                ("SystemPackage "
                        + "packageName:" + packageName
                        + ", md5:" + p)
            )
            // The first equal string ends the scan, and a name whose digest matches no entry falls
            // through to false.
            for (pkg in entries) {
                if (pkg.packageName == p) {
                    return true
                }
            }
            return false
        }
    }
}
