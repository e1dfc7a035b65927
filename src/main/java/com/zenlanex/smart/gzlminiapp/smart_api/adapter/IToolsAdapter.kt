/*
 * Host-side tools the container calls: device id and tar.gz extraction.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/**
 * 工具：设备标识、解压
 */
interface IToolsAdapter {

    fun getDeviceId(): String

    fun unTargzFile(absFilePath: String, destPath: String): Boolean
}
