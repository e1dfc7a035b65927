package com.calverex.security.vas.hybrid

import android.app.Activity
import com.calverex.security.vas.hybrid.api.VasHybridService
import com.calverex.security.vas.setting.api.VasSettingService
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Home security's web pages (the name the module table gives): cloud storage opens the way the registered setting
 * service opens it (its pay config from the cloud, then the cloud storage page).
 */
@ThingService
internal class VasHybridServiceImpl : VasHybridService() {

    override fun openCloudStorage(activity: Activity?) {
        activity ?: return
        serviceOf<VasSettingService>()?.gotoCloudStoragePage(activity)
    }
}
