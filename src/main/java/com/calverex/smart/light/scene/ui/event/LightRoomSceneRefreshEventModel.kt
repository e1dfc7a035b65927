/*
 * Holds a single mutable needRefresh flag, false by default, carried by LightSceneEvent.refresh().
 */
package com.calverex.smart.light.scene.ui.event

class LightRoomSceneRefreshEventModel {
    var needRefresh = false
}
