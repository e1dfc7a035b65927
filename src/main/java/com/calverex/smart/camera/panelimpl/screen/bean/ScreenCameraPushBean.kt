package com.calverex.smart.camera.panelimpl.screen.bean

import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingCallEvent

/** A screen camera call push: its decoded link, the call and the event that it brings. */
class ScreenCameraPushBean(val url: String, val call: ThingCall, val event: ThingCallEvent)
