package com.calverex.smart.activator.core.kit.bean

/**
 * The more-info answer for a paired device's product (`IThingActivatirCommonBiz.querySuccessDeviceMoreInfo`):
 * its assist guide, whose entrance text the search result list shows; written from its callers.
 */
class SuccessDeviceMoreInfoBean {
    var assistGuide: AssistGuide? = null

    class AssistGuide {
        var guideEntranceText: String? = null
    }
}
