/*
 * Pairs a HostingServiceBean with its device rows; both fields stay null until set.
 */
package com.calverex.security.vas.setting.hosting.camera.bean

import java.util.ArrayList

class HostingServiceDeviceBean {
    var hostingServiceBean: HostingServiceBean ?=null
    var hostingMutableDeviceBeans:ArrayList<HostingMutableDeviceBean>?=null
}
