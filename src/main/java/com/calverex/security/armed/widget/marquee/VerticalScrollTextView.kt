package com.calverex.security.armed.widget.marquee

/** The armed home page's status ticker is the older security page's one. */
typealias VerticalScrollTextView = com.tuya.security.armed.widget.marquee.VerticalScrollTextView
