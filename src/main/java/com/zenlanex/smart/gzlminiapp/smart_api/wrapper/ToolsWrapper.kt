package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter

/**
 * This forwards tool calls to the adapter from MiniAppConfig. The device id getter has no log
 * line.
 */
interface ToolsWrapper : IToolsAdapter {

    /**
     * Gets the current device id
     * @return device id
     */
    override fun getDeviceId(): String = MiniAppConfig.getToolsAdapter().getDeviceId()

    /**
     *
     * @param absFilePath absolute path of the archive file
     * @param destPath destination path
     * @return is success
     */
    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        // Both paths are logged before extraction, and the adapter's success flag is returned
        // unchanged.
        WrapperLog.log("unTargzFile,absFilePath=$absFilePath,destPath=$destPath")
        return MiniAppConfig.getToolsAdapter().unTargzFile(absFilePath, destPath)
    }
}
