/*
 * Lets the user get a picture either by taking a photo or by going straight to the crop screen,
 * and hands back the cropped image through a callback and two event-bus events. showChooseDialog
 * branches to openCamera, which checks the camera permission before launchCamera, or to
 * startCropFromFile. A successful photo is passed to startCrop, and every crop ends in
 * onCropResult. launchCamera and startCropFromFile store the callback, and startCrop sets
 * launchTime so that onCropResult can rebuild the same output path.
 */
package com.calverex.smart.light.album

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R
import com.calverex.smart.light.album.event.ChooseAlbumEventModel
import com.calverex.smart.light.album.utils.CameraFileUtils
import com.calverex.smart.light.scene.plug.event.LightAlbumEventModel
import com.calverex.smart.multimedia.crop.CropActivity
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.FileUtil
import com.calverex.utilscore.thingpermission.ThingPermission
import com.calverex.utilscore.ui.ThingToastUtil
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AlbumSelectManager(val activity: ComponentActivity) {

    interface CallBack {
        fun onImageSelected(uri: Uri?)
    }

    companion object {
        private const val TAG = "AlbumSelectManager"
    }

    /**
     * Used as a key for the crop output path. It must stay unchanged between startCrop and
     * onCropResult, because the result handler recomputes the path from it rather than storing the
     * file.
     */
    private var launchTime: Long = System.currentTimeMillis()
    /**
     * Set to true after a photo succeeds and back to false when the crop result arrives. Only
     * openCamera reads it, so camera requests made while cropping are ignored.
     */
    private val cameraShowing = AtomicBoolean(false)

    /**
     * Holds the listener from the most recent launchCamera or startCropFromFile call. A later call
     * replaces it, so only the latest caller hears the result.
     */
    private var callBack: CallBack? = null

    /**
     * Both launchers are registered in the constructor, so the ActivityResult API requires this
     * manager to be built before the activity reaches the started state.
     */
    private val cropLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onCropResult(result) }

    /**
     * TakePicture writes into the Uri it is launched with and reports only a success flag, so the
     * image is read back later from the group icon path.
     */
    private val takePictureLauncher = activity.registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success -> onTakePictureResult(success) }

    private fun startCrop(uri: Uri?) {
        launchTime = System.currentTimeMillis()
        // Any earlier file at the new timestamped path is deleted so that an existence check in
        // onCropResult only sees output from this crop.
        val cropIconPath = CameraFileUtils.getCropIconPath(launchTime)
        val cropFile = File(cropIconPath)
        if (cropFile.exists()) FileUtil.deleteFile(cropFile)

        CameraFileUtils.createSaveDir()

        // When uri is null, no data is set and the crop screen starts without an input image. The
        // output extra tells it where to write a 200 by 200 result.
        Intent("com.calverex.action.CROP").apply {
            if (uri != null) setData(uri)
            putExtra("return-data", false)
            putExtra("outputX", 200)
            putExtra("outputY", 200)
            putExtra("output", CameraFileUtils.getFileUri(activity, File(cropIconPath)))
            setClass(activity, CropActivity::class.java)
        }.also { cropLauncher.launch(it) }
    }

    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            if (result.data?.data != null) {
                // Success needs all three conditions: an OK result code, returned data, and the
                // crop file on disk. The image is read from the file, not from the returned data.
                if (File(CameraFileUtils.getCropIconPath(launchTime)).exists()) {
                    val uri = Uri.fromFile(File(CameraFileUtils.getCropIconPath(launchTime)))
                    L.i(TAG, "uri=====>>" + JSON.toJSONString(uri))
                    ThingSdk.getEventBus().post(ChooseAlbumEventModel(uri))
                    ThingSdk.getEventBus().post(LightAlbumEventModel(uri))
                    callBack?.onImageSelected(uri)
                    cameraShowing.set(false)
                    return
                }
            }
            // An OK result with missing data or no output file still reports null and also shows a
            // message on the main thread.
            callBack?.onImageSelected(null)
            MainScope().launch{ ThingToastUtil.showToast(activity, activity.getString(R.string.G0)) }
        } else {
            callBack?.onImageSelected(null)
        }
        cameraShowing.set(false)
    }

    private fun onTakePictureResult(success: Boolean) {
        if (success) {
            // Marks the camera as busy before cropping the photo that was just written to the
            // group icon path.
            cameraShowing.set(true)
            startCrop(Uri.fromFile(File(CameraFileUtils.getGroupIconPath())))
        } else {
            callBack?.onImageSelected(null)
        }
    }

    fun openCamera(callBack : CallBack?) {
        if (cameraShowing.get()) {
            L.e(TAG, "showCamera is true")
            return
        }

        // With the permission already granted, launchCamera runs at once. Otherwise it waits for
        // the permission dialog.
        if (!ThingPermission.hasPermissions(activity, Manifest.permission.CAMERA)) {
            ThingPermissionUI.Builder(activity)
                .r(Manifest.permission.CAMERA)
                .setDismissListener(object : PermissionUIDismissListener {
                    override fun b() {}
                    override fun a() {}
                    // Closing the permission dialog reports null to the caller passed in here.
                    // this.callBack is not updated on this path.
                    override fun onDismiss() {
                        (callBack)?.onImageSelected(null)
                    }
                })
                .setPermissionListener(object : PermissionUIListener {
                    override fun a(permissions: MutableList<String>?, isAllGranted: Boolean) {
                        ("onGranted:" + JSON.toJSONString(permissions))
                    }

                    override fun b(permissions: MutableList<String>?) {
                        ("onDenied" + JSON.toJSONString(permissions))
                    }

                    override fun c(permissions: Array<out String>, grantResults: IntArray) {
                        ("grantResults:" + JSON.toJSONString(grantResults))
                        ("permissions:" + JSON.toJSONString(permissions))
                        when {
                            // The camera opens only if every requested permission was granted. A
                            // partial grant does nothing here.
                            grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> launchCamera(callBack)
                            else -> {}
                        }
                    }
                })
                .build()
                .request()
        } else {
            launchCamera(callBack)
        }
    }

    /** 不经过相机拍照，直接启动裁剪页 */
    fun startCropFromFile(callBack : CallBack?) {
        this.callBack = callBack
        startCrop(null)
    }

    /** 拍照后启动裁剪 */
    fun launchCamera(callBack : CallBack?) {
        this.callBack = callBack
        val groupIconPath = CameraFileUtils.getGroupIconPath()
        val file = File(groupIconPath)
        // The old photo is removed first, so the file at this path can only come from the new
        // capture.
        if (file.exists()) FileUtil.deleteFile(file)
        CameraFileUtils.createSaveDir()
        takePictureLauncher.launch(CameraFileUtils.getFileUri(activity, File(groupIconPath)))
    }

    /**
     * 显示选择对话框（拍照 / 从手机选取）
     */
    fun showChooseDialog(callBack:CallBack?){
        val itemList = arrayListOf<String>()
        itemList.add(activity.getString(R.string.c1))
        itemList.add(activity.getString(R.string.d1))

        FamilyDialogUtils.showSingleChooseDialog(activity, itemList.toTypedArray(), object : FamilyDialogUtils.SingleChooseListener {
            override fun onChoose(pos: Int) {
                // Position 0 is the first string added above and opens the camera. Any other
                // position goes straight to cropping.
                when (pos) {
                    0 -> { // 相机
                        openCamera(callBack)
                    }
                    else -> { // 相册
                        startCropFromFile(callBack)
                    }
                }
            }
            override fun onCancelClick() {}
        })
    }

}
