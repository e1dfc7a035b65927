/*
 * Mutable holder for request headers, an action and a token, all starting empty.
 */
package com.tuya.smart.file.uploader.bean

import androidx.annotation.Keep

@Keep
class StorageSign {
    var headers = hashMapOf<String, String>()
    var action = ""
    var token = ""
}
