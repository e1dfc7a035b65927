/*
 * Host contract for panels: a LifecycleOwner that receives guider, policy and certification
 * objects for a device and product and supplies its own ids.
 */
package com.calverex.smart.panel.common.api

import androidx.lifecycle.LifecycleOwner

interface PanelGuideSupport : LifecycleOwner {

    fun onPanelGuideAvailable(devId: String, productId: String, guider: PanelCommonService.PanelGuider)

    fun onPanelPolicyAgreeAvailable(devId: String, productId: String, policy: PanelCommonService.PanelPolicyAuthorize)

    fun onPanelChildCertificationAvailable(devId: String, productId: String, certification: PanelCommonService.PanelPolicyAuthorize)

    /**
     * Both ids are nullable, so callers must cope with a host that has none.
     */
    fun provideDeviceId(): String?

    fun provideProductId(): String?
}
