@file:JvmName("ActiveGlobalConfigKt")

package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.android.user.api.IQurryDomainCallback

/**
 * The address of a global page (a help or FAQ page) by its page id and request key (missing in the
 * first commit, written from its caller, ScanConfigDevicePresenter): the cloud's domain lookup.
 */
fun queryGlobalPageUrl(pageId: String, requestId: String, callback: IQurryDomainCallback) {
    ThingActivatorDeviceCoreKit.queryDomain(pageId, requestId, callback)
}
