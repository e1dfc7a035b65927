/*
 * Presenter for a privacy-zone settings page. It builds the zone model with the shared handler,
 * shows a stored snapshot as the background, and passes zone edits from the view to the model.
 * Zone data reaches the view through a callback from loadZoneData. The add and clear calls return
 * a boolean that decides whether the view redraws. A handler message with code 10001 closes the
 * page, and the confirm dialog is dismissed on pause.
 */
package com.calverex.smart.ipc.panelmore.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.calverex.smart.ipc.panelmore.model.CameraPrivacyZoneSettingModel
import java.io.File

class CameraPrivacyZoneSettingPresenter(
    mContext: Context,
    devId: String,
    mView: CameraMultiScreenNapShotContract.View
) : BasePanelMorePresenter(mContext) {

    private var model: CameraPrivacyZoneSettingModel? = null
    private val view: CameraMultiScreenNapShotContract.View = mView
    private val context: Context = mContext
    private var dialog: IDialog? = null

    init {
        // The model must exist before showPreviewImage runs, because every image path is built
        // from model?.devId.
        model = CameraPrivacyZoneSettingModel(mContext, devId, mHandler)
        registerModel(model)
        showPreviewImage()
    }

    private fun finishPage() {
        view.finish()
    }

    private fun showPreviewImage() {
        var previewImageFilePath = IPCCameraUtils.getSnapshotDir(model?.devId) + "encrypt_thing_camera.jpg"
        val highResFilePath = IPCCameraUtils.getSnapshotDir(model?.devId) + "encrypt_200W_thing_camera.jpg"
        val file = File(highResFilePath)
        // Prefer the 200W snapshot when it exists
        if (file.exists()) previewImageFilePath = highResFilePath
        // Decrypts with the device's image key; a null result falls back to loading the
        // unencrypted snapshot from the same folder.
        var bmp =
            ImageEncryptionUtil.decryptImage(previewImageFilePath, ImageEncryptionUtil.getImageKey(model?.devId))
        if (bmp == null) {
            bmp = ImageUtils.loadBitmap(IPCCameraUtils.getSnapshotDir(model?.devId) + "thing_camera.jpg")
        }
        // When neither the encrypted file nor the plain file gives a bitmap, only a toast is shown
        // and the preview is left unset.
        if (bmp != null) {
            view.setPreviewImage(bmp)
        } else {
            CameraToastUtil.showToast(context, R.string.w5)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // The message still goes to the superclass after finishing, so the base handling also
        // runs.
        if (msg.what == 10001) {
            finishPage()
        }
        return super.handleMessage(msg)
    }

    fun showSnapshotIfReady() {
        // The view redraws only when the model reports that a zone was added.
        if (model?.addZone() == true) {
            view.refreshZones()
        }
    }

    fun loadZoneData(width: Int, height: Int) {
        model?.getData(width, height) { wholeHouseSupported, items ->
            view.setWholeHouseSupported(wholeHouseSupported)
            view.showZones(items)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        model?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
    }

    fun showConfirmDialog() {
        // Stops a second dialog from opening while one is showing. After onPause dismisses the
        // dialog the field still holds it, so isShowing decides whether a new one is built.
        if (dialog != null && dialog?.isShowing == true) return
        // With no zones there is nothing to clear, so no dialog is built.
        if (model?.hasZones() == true) {
            dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                context,
                context.getString(R.string.R2),
                context.getString(R.string.S2),
                context.getString(R.string.W1),
                context.getString(R.string.q),
                false,
                false
            ) { _, clickType ->
                if (clickType == DialogBuilder.CLICK.TYPE_CONFIRM) {
                    // Redraws only when the model reports that the zones were cleared.
                    if (model?.clearZones() == true) {
                        view.refreshZones()
                    }
                }
                true
            }
            dialog?.show()
        }
    }

    fun resetZones() {
        model?.resetZones()
    }
}
