package com.calverex.smart.multimedia.qrcode.api.base

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The scan screen's base. ScanQRCodeManager binds the pending request to it (bindActivity): the
 * options, which the screen applies when they are set, and the listener that hears each decoded
 * text; restartScan asks it to scan again (stopScanning).
 */
abstract class BaseCaptureActivity : BaseActivity() {

    var resultListener: ScanResultListener? = null

    var scanOptions: ScanQRCodeOptions? = null
        set(value) {
            field = value
            onScanOptionsChanged(value)
        }

    /** The options of the scan that this screen serves. */
    val options: ScanQRCodeOptions?
        get() = scanOptions

    /** By default hands the options' scan type on to onScanTypeChanged. */
    protected open fun onScanOptionsChanged(scanOptions: ScanQRCodeOptions?) {
        scanOptions?.let { onScanTypeChanged(it.supportType) }
    }

    protected open fun onScanTypeChanged(scanType: ScanType) {
    }

    /** The screen's torch action. */
    protected open fun onCaptureReady() {
    }

    /** Decodes a picture that the user picked. */
    protected open fun decodePic(uri: Uri) {
    }

    open fun isScanning(): Boolean = false

    /** Holds the preview that a screen adds (addPreviewView) under its view finder (addViewfinderView). */
    private var scanHost: FrameLayout? = null

    /** Asks for the camera when it is not granted yet; a grant starts the scan again. */
    private val scanPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startScan()
        }

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startScan()
    }

    /**
     * Shows the scan host and binds the pending scan request to this screen once, and asks for
     * the camera while it is not granted. A screen that draws its own layout overrides it.
     */
    protected open fun startScan() {
        if (scanHost == null) {
            scanHost = FrameLayout(this)
            setContentView(scanHost)
            ScanQRCodeManager.bindActivity(this)
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            scanPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    protected fun addPreviewView(view: View?) {
        view?.let { scanHost?.addView(it, 0) }
    }

    protected fun addViewfinderView(view: View?) {
        view?.let { scanHost?.addView(it) }
    }

    /** Hands the decoded text, or null when nothing was decoded, to the result listener. */
    protected open fun handleDecodeResult(rawResultText: String?) {
        resultListener?.onScanResult(this, rawResultText)
    }

    /** Ends the pause after a result, so that the screen scans again. */
    abstract fun stopScanning()
}
