/*
 * Mutable holder for an upload's outcome; strings default to empty, end to false.
 */
package com.tuya.smart.file.uploader.bean

import androidx.annotation.Keep

@Keep
class FileUploadResult {
    var end = false
    var bizUrl: String? = ""
    var publicUrl: String? = ""
    var fileId: String? = ""
    var pollingToken: String? = ""
}
