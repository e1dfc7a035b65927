/*
 * Shows the local album by plugging a LocalPhotoOrVideoPresenter into the AlbumActivity base and
 * gating media loading on write access to external storage. checkPermission loads the media at
 * once when access is already held; otherwise it requests access, and the result callback then
 * either loads the media or shows a denial toast.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.Manifest
import android.content.pm.PackageManager
import com.calverex.smart.album.R
import com.calverex.smart.album.activity.AlbumActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter

/**
 * 本地的相册
 *
 */
class LocalPhotoOrVideoActivity : AlbumActivity() {

    override fun initPresenter() {
        mPresenter = LocalPhotoOrVideoPresenter(this, this, devId, queryDpMsgId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 10 must match the request code passed in checkPermission; results for other codes are
        // handled only by the superclass call above.
        if (10 == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter?.loadMediaData()
            } else {
                CameraToastUtil.showToast(this, R.string.storage_permission_denied)
            }
        }
    }

    override fun checkPermission() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mPresenter?.loadMediaData()
        } else {
            PermissionUtils.requestPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                10
            )
        }
    }
}
