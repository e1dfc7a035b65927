package com.calverex.smart.earphone.enhance.common.api

import com.calverex.smart.api.service.MicroService

/**
 * Base class of WearCommon services
 *
 * @ClassName:      AbsWearCommonService
 */
abstract class AbsWearCommonService: MicroService() {

    /**
     * The nullable return lets subclasses report that no file service is available.
     */
    abstract fun getWearFile(): IWearFile?

}
