package com.calverex.smart.activator.auto.scan.items

import com.calverex.smart.uispec.list.bean.IUIItemBean

/** The auto scan list's item of the found devices (the Bluetooth page style shows them in a grid). */
class AutoScanGridLayoutDevUIBean : IUIItemBean
