/*
 * Declares the callbacks a multi-camera page implements so other code can drive its loading,
 * recording, snapshot, mute, sleep, title and page-focus updates, and enable or disable controls
 * by play and record state.
 */
package com.tuya.smart.ipc.camera.multipanel.view

import com.tuya.smart.ipc.camera.multipanel.bean.MutilCamera

interface ICameraMutliView {
    fun dismissDialog()

    fun muteView(muteValue: Int)
    fun otherControllerBtnEableByRecordState(isEnable: Boolean)
    fun onPageFocusChanged(lastpostion: Int, position: Int)
    fun resetView()
    fun screenViewConfigurationChanged(isVisiblity: Boolean)
    fun setControlsEnabledByPlay(isEnable: Boolean)
    fun setSnapshotEnabled(isEnable: Boolean)
    fun showLoading()
    fun showSnapshot(picPath: String?, tip: String?)
    fun showToast(operationStr: Int)
    fun startRecordRefresh()
    fun stopRecordRefresh()
    fun onSleepStatusChanged(position: Int)
    fun updateTitle(multiCamera: MutilCamera?)
    fun updateRecordState()
}
