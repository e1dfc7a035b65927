/*
 * Thing service that exposes the shared audio-file operations to other modules.
 */
package com.calverex.smart.earphone.enhance.common

import com.calverex.smart.earphone.enhance.common.api.AbsWearCommonService
import com.calverex.smart.earphone.enhance.common.api.IWearFile
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 设备共同使用的 Wear 服務实现类
 *
 * @ClassName:      WearCommonServiceImpl
 */
@ThingService
class WearCommonServiceImpl: AbsWearCommonService() {

    /**
     * Always hands out the single WearFileImpl from obtain(), so this never returns null despite
     * the nullable return type.
     */
    override fun getWearFile(): IWearFile? = WearFileImpl.obtain()

}
