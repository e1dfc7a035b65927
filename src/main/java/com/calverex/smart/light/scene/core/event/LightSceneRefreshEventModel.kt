package com.calverex.smart.light.scene.core.event

/** Posted on the SDK's event bus when the light scenes have changed and their lists are to be loaded again. */
class LightSceneRefreshEventModel
