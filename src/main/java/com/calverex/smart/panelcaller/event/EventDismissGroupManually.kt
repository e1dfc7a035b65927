package com.calverex.smart.panelcaller.event

/** Posted when a group was dismissed by hand, so the home keeps its card until the group is gone. */
class EventDismissGroupManually(val groupId: Long)
