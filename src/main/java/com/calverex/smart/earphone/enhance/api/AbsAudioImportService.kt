/*
 * Declares an abstract microservice for importing audio files. Callers register a single status
 * listener, add and remove import and progress callbacks, forward activity results, read the
 * current status and can cancel an import.
 */
package com.calverex.smart.earphone.enhance.api

import android.content.Intent
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.earphone.enhance.api.bean.FileImportStatusEventApp
import com.calverex.smart.earphone.enhance.api.listener.IAudioImportCallBack
import com.calverex.smart.earphone.enhance.api.listener.IFileImportStatusListener

abstract class AbsAudioImportService : MicroService() {

    // 注册文件导入状态监听器
    abstract fun registerImportStatusListener(listener: IFileImportStatusListener)

    /** Drops the status listener that was registered (there is one at a time). */
    abstract fun removeImportStatusListener()

    // 添加文件回调
    abstract fun addImportCallBack(callBack: IAudioImportCallBack)
    /**
     * Removal expects the same callback instance that was passed to addImportCallBack.
     */
    abstract fun removeImportCallBack(callBack: IAudioImportCallBack)

    /**
     * The Intent is non-null, so a caller must not forward a null result data here.
     */
    abstract fun onImportActivityResult(requestCode: Int, resultCode: Int, data: Intent)
    // 获取当前文件导入状态
    abstract fun getImportStatus(): FileImportStatusEventApp?

    abstract fun addImportProgressCallBack(callBack: IAudioImportCallBack)
    /**
     * Pairs with addImportProgressCallBack and takes the same instance that was added.
     */
    abstract fun removeImportProgressCallBack(callBack: IAudioImportCallBack)

    //导入-取消
    abstract fun cancelImport()
}
