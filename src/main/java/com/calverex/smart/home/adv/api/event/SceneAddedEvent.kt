package com.calverex.smart.home.adv.api.event

/** Posted when the home's scene list changed, so the home's cards reload. */
class SceneAddedEvent
