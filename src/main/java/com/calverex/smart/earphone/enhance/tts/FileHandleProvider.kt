/*
 * Supplies the wearable file handle by looking up the registered AbsWearCommonService in
 * MicroContext and asking it for its IWearFile, which may be null.
 */
package com.calverex.smart.earphone.enhance.tts

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.api.AbsWearCommonService
import com.calverex.smart.earphone.enhance.common.api.IWearFile

internal object FileHandleProvider : () -> IWearFile? {
    override fun invoke(): IWearFile? {
        //在第一次初始化 fileHandle
        return (MicroContext.getService(AbsWearCommonService::class.java.name) as AbsWearCommonService).getWearFile()
    }
}
