/*
 * Receiver contract for a ChooseAlbumEventModel carrying the selected image uri.
 */
package com.calverex.smart.light.album.event

interface IChooseAlbumEvent {
    fun onEventMainThread(model: ChooseAlbumEventModel)
}
