package com.calverex.smart.home.adv.api.event

/** Posted when a device was added, so the home's cards reload and scroll to the new last card. */
class DeviceAddedEvent
