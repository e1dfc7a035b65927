/*
 * Maps an app's package name to a numeric type and a one-byte value. It hashes the incoming name
 * with Constant.md5 and compares that result with the packageName string stored on each entry.
 * containsPackage and findAppPackage run the same linear scan in declaration order: the first
 * answers yes or no, and the second returns the matching entry or NONE.
 */
package com.calverex.smart.messagepush.impl

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.messagepush.utils.Constant

/**
 * Neither type nor value is a unique key. QQ and QQ_TIM both carry 3, and Music, MusicNew and
 * Volume use type numbers 10000, 10010 and 10001 with byte values 16, 18 and 17.
 */
enum class AppPackage(type: Int, value: Byte, packageName: String) {
    NONE(0, (0).toByte(), ""),
    PHONE(1, (1).toByte(), ""),
    MMS(2, (2).toByte(), ""),
    QQ(3, (3).toByte(), "9d26c6446fd7bb8e41d99b6262b17def"),
    QQ_TIM(3, (3).toByte(), "cb819d8fa60af39fdbc84f6c72b4cf1c"),
    WeChat(4, (4).toByte(), "e39d2c7de19156b0683cd93e8735f348"),
    FaceBook(5, (5).toByte(), "a23b203fd3aafc6dcb84e438dda678b6"),
    Messenger(6, (6).toByte(), "be80aec1db9a2b53c9d399db0c602181"),
    Twitter(7, (7).toByte(), "b2fce7a16bf2b728d6ffa28c8d60efb"),
    WhatsApp(8, (8).toByte(), "6012fa4d4ddec268fc5c7112cbb265e7"),
    Instagram(9, (9).toByte(), "1c337646f29875672b5a61192b9010f9"),
    LinkedIn(10, (10).toByte(), "254de13a4bc8758c9908fff1f73e3725"),
    Viber(11, (11).toByte(), "7ce04c763914e01b61700c480fb34db2"),
    Line(12, (12).toByte(), "94c3c0214f41e8559bec03caf75c21c7"),
    Skype(13, (13).toByte(), "b1f7bbf91b565db9420d418963bac8aa"),
    OutLook(14, (14).toByte(), "45e686c594768066ad9911d54d96f72b"),
    Order(15, (15).toByte(), "thing.message.order"),
    Music(10000, (16).toByte(), "thing.message.music"),
    MusicNew(10010, (18).toByte(), "thing.message.music"),
    Volume(10001, (17).toByte(), "thing.volume");

    /**
     * packageName
     */
    var packageName: String

    /**
     * type
     */
    var type: Int

    /**
     * value
     */
    var value: Byte

    /**
     * The constructor arguments are copied into var properties, so any caller can change an
     * entry's fields, and every user of that enum constant sees the change.
     */
    init {
        this.type = type
        this.value = value
        this.packageName = packageName
    }

    companion object {
        /**
         * 包名是否存在
         */
        fun containsPackage(packageName: String): Boolean {
            // entries hold the MD5 of the package name
            val md5 = Constant.md5(packageName)
            // The raw name and its digest are logged on every call, before the scan.
            L.i("MessagePush_TAG", "getAppPackage() packageName:$packageName, md5:$md5")
            for (pkg in entries) {
                if (pkg.packageName == md5) {
                    return true
                }
            }
            return false
        }

        /**
         * 根据包名查找
         */
        fun findAppPackage(packageName: String): AppPackage {
            // entries hold the MD5 of the package name
            val md5 = Constant.md5(packageName)
            L.i("MessagePush_TAG", "getAppPackage() packageName:$packageName, md5:$md5")
            // The scan stops at the first equal string, so when two entries store the same string,
            // as Music and MusicNew do, declaration order decides which one is returned.
            for (pkg in entries) {
                if (pkg.packageName == md5) {
                    return pkg
                }
            }
            // A name whose digest matches nothing falls back to NONE rather than null, so the
            // result is never null.
            return NONE
        }
    }
}
