package com.tuya.security.armed.component.swipetoloadlayout

/** The security page's refresh listener is the common swipe layout's. */
typealias OnRefreshListener = com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
