/*
 * Mutable status record for a single file, delivered through onFileTransfer; it starts as a GET
 * request with zero sizes, no error and Begin status.
 */
package com.calverex.smart.sdk.device.filetrans

class FileStatusInfo{
    var reqType: ReqType = ReqType.GET
    var filePath: String? = null
    var fileId : String? = null
    var fileSize: Int = 0
    var progress: Int = 0
    var currentSize: Int = 0
    var speed: Int = 0
    var error: Error? = null
    var fileType: Int = 0
    var status: Status = Status.Begin
}
