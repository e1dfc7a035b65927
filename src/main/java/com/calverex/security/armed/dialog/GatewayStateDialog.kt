package com.calverex.security.armed.dialog

/** The dialog of the devices whose arming failed is the older security page's one. */
typealias GatewayStateDialog = com.tuya.security.armed.dialog.GatewayStateDialog
