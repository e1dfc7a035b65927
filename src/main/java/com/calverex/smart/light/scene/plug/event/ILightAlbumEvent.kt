/*
 * Callback contract for handing a LightAlbumEventModel to a listener.
 */
package com.calverex.smart.light.scene.plug.event

interface ILightAlbumEvent {
    fun onEventMainThread(lightAlbumEventModel: LightAlbumEventModel)
}
