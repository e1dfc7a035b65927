/*
 * Album screen whose presenter is built from the device UUID and album name.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import com.calverex.smart.album.activity.AlbumActivity
import unnamed.LocalPhotoOrVideoPresenter

class LocalPhotoOrVideoActivity : AlbumActivity(){
    override fun initPresenter() {
        setPresenter(LocalPhotoOrVideoPresenter(this, this, getDeviceUuid(), getAlbumName()))
    }
}
