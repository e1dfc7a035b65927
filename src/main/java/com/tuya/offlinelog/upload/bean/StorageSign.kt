/*
 * Reading any field before assignment throws UninitializedPropertyAccessException.
 */
package com.tuya.offlinelog.upload.bean

import android.support.annotation.Keep

@Keep
class StorageSign {
    lateinit var headers : HashMap<String, String>
    lateinit var cloudkey: String
    lateinit var endUri : String
}
