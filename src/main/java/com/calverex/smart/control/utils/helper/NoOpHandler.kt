package com.calverex.smart.control.utils.helper

import com.calverex.smart.device_detail.utils.getNoOpHandler
import java.lang.reflect.InvocationHandler

/** The device detail's handler that ignores every proxied call, under the name the link pages use. */
val noOpHandler: InvocationHandler = getNoOpHandler()
