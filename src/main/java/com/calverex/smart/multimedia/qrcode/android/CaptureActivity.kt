/*
 * A full-screen camera scanner that decodes barcodes from the preview or from a picked picture and
 * passes the decoded text to the result listener. onCreate sets up the views, binds to
 * ScanQRCodeManager and asks for the camera permission. A grant or onResume leads to
 * startScanning, which builds a fresh CameraManager and opens its driver either at once or, when
 * no surface exists yet, from surfaceCreated. Opening the driver also creates the
 * CaptureActivityHandler with the current formats, hints and character set, and onPause stops that
 * handler and closes the driver. While pickingPicture is true, camera startup is skipped until
 * handleDecode clears the flag and restarts the camera.
 */
package com.calverex.smart.multimedia.qrcode.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.multimedia.R
import com.calverex.smart.multimedia.qrcode.ScanQRCodeManager
import com.calverex.smart.multimedia.qrcode.ScanQRCodeOptions
import com.calverex.smart.multimedia.qrcode.api.ScanResultListener
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.multimedia.qrcode.camera.CameraManager
import com.calverex.smart.multimedia.qrcode.decode.DecodeFormatManager
import com.calverex.smart.multimedia.qrcode.utils.ChoosePicManager
import com.calverex.smart.multimedia.qrcode.view.ActionItemContainer
import com.calverex.smart.multimedia.qrcode.view.IFindView
import com.calverex.smart.multimedia.qrcode.view.ViewfinderView
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import java.io.IOException

/**
 * The activity is its own SurfaceHolder.Callback, so the lifetime of the preview surface decides
 * when the camera driver can be opened.
 */
open class CaptureActivity : BaseCaptureActivity(), SurfaceHolder.Callback {
    private var viewfinderView: ViewfinderView? = null
    private var tipView: ThingTextView? = null
    private var errorView: View? = null
    private lateinit var actionItemContainer: ActionItemContainer
    private var flashAvailable: Boolean = false
    /**
     * Set just before each permission request and read by isPermissionRequestedRecently to judge
     * how quickly the answer came back.
     */
    private var lastPermissionRequestTime: Long = 0
    private var cameraManager: CameraManager? = null
    private var captureHandler: CaptureActivityHandler? = null
    /**
     * True from surfaceCreated until surfaceDestroyed; initCameraManager uses it to choose between
     * opening the driver now and waiting for the callback.
     */
    private var hasSurface = false
    private var intentSource: IntentSource? = null
    private var decodeFormats: Collection<BarcodeFormat>? = null
    private var decodeHints: Map<DecodeHintType, *>? = null
    private var inactivityTimer: InactivityTimer? = null
    private var beepManager: BeepManager? = null
    private var surfaceView: SurfaceView? = null
    private var toolbar: ThingCommonToolbar? = null
    private var backButton: ThingImageView? = null

    private var choosePicManager: ChoosePicManager? = null

    /**
     * Set when the picker returns a picture; while true, initCameraManager returns before creating
     * a camera so the preview does not run during the picture decode.
     */
    private var pickingPicture = false

    /**
     * When set, drawViewfinder and getViewfinder use it in place of viewfinderView.
     */
    private var customFindView: IFindView? = null

    private val logTag = CaptureActivity::class.java.simpleName

    /**
     * A denial shows the settings dialog only when it arrives within 300 ms of the request; for
     * example, a request at 1000 ms denied at 1120 ms gives 120 < 300 and the dialog is shown, but
     * a denial the user makes after 4000 ms does not show it.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            startScanning()
        } else {
            if (isPermissionRequestedRecently()) {
                showCameraPermissionDeniedDialog(R.string.camera_permission_denied_tip)
            }
        }
    }

    /**
     * Uses the same timing rule as the camera launcher but shows the storage message; a grant
     * opens the picker directly.
     */
    private val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            choosePicManager?.openPicker()
        } else {
            if (isPermissionRequestedRecently()) {
                showCameraPermissionDeniedDialog(R.string.storage_permission_denied_tip)
            }
        }
    }

    private fun checkFlashAvailability() {
        // The result goes through the open setFlashAvailable, so subclasses can react to it.
        val isFlashAvailable = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        setFlashAvailable(isFlashAvailable)
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    // A denial within 300 ms of the request means the system answered without asking the user
    private fun isPermissionRequestedRecently(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeElapsed = currentTime - lastPermissionRequestTime
        val result = timeElapsed < 300
        return result
    }

    /**
     * Used when opening the driver fails; the toolbar is hidden so only the error layout shows.
     */
    private fun showErrorView() {
        toolbar?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
    }

    private fun setupFullScreen() {
        // On API 30 and above, setDecorFitsSystemWindows(false) is used; older versions use the
        // layout-fullscreen flag. In both cases content is drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        actionBar?.hide()
        // Because content sits under the status bar, the top container is padded by the top inset;
        // the insets are returned unchanged so other views still get them.
        window.decorView.setOnApplyWindowInsetsListener { _, insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            findViewById<View>(R.id.top_container)?.setPadding(0, statusBarHeight, 0, 0)
            insets
        }
    }

    /**
     * Overridden with an empty body, so this screen sets no system bar colour here.
     */
    override fun initSystemBarColor() {
        // do nothing
    }

    override fun getPageName(): String {
        return logTag
    }

    /**
     * open camera driver to init
     *
     * if an exception occurs here, show error message
     */
    private fun openCameraDriver(surfaceHolder: SurfaceHolder?) {
        // This throw is outside the try below, so a missing holder reaches the caller instead of
        // showing the error view.
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        // An already open driver returns early, so repeated calls from surfaceCreated and
        // initCameraManager open it only once; the torch is then also left as it is.
        if (cameraManager != null && cameraManager!!.isOpen) {
            return
        }
        try {
            cameraManager?.openDriver(surfaceHolder)
            // initCameraManager sets the handler to null before each start, so every new
            // CameraManager gets its own handler.
            if (captureHandler == null) {
                captureHandler = CaptureActivityHandler(
                    this,
                    decodeFormats,
                    decodeHints,
                    characterSet,
                    cameraManager
                )
            }
        } catch (ioe: IOException) {
            // Both kinds of failure are logged and leave the error layout showing with no handler.
            L.w(logTag, ioe.toString())
            showErrorView()
        } catch (e: RuntimeException) {
            L.w(logTag, "Unexpected error initializing camera: $e")
            showErrorView()
        }
        // Runs after every open attempt that passes the early return, so each session starts with
        // the torch off.
        cameraManager?.setTorch(false)
    }

    private fun requestCameraPermission() {
        // When the permission is already held, nothing is launched; scanning then starts from
        // onResume.
        if (!hasPermission(Manifest.permission.CAMERA)) {
            lastPermissionRequestTime = System.currentTimeMillis()
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startScanning() {
        initCameraManager()
        checkFlashAvailability()
    }

    private fun initCameraManager() {
        // Preferences and the timer are refreshed even while a picture is being picked, because
        // they come before the early return.
        beepManager?.updatePrefs()
        inactivityTimer?.onResume()
        intentSource = IntentSource.NONE

        if (pickingPicture) {
            return
        }
        // Each start builds a fresh manager; a driver still open from an earlier start is closed
        // first so the camera is released.
        captureHandler?.stop()
        cameraManager?.closeDriver()
        cameraManager = CameraManager(application)
        // set manual framing
        if (isBarcodeDetectionEnabled()) {
            cameraManager?.setManualFramingRect(
                ThingUtil.getDisplayMetrics(this).widthPixels,
                ThingUtil.getDisplayMetrics(this).heightPixels
            )
        }
        viewfinderView?.setCameraManager(cameraManager)

        // Cleared so that openCameraDriver creates a handler bound to the new manager.
        captureHandler = null

        val surfaceHolder = surfaceView?.holder
        if (surfaceHolder != null) {
            if (hasSurface) {
                // The surface already exists, so surfaceCreated() won't be
                // called; open the camera here.
                openCameraDriver(surfaceHolder)
            } else {
                // Install the callback and wait for surfaceCreated() to init the
                // camera.
                surfaceHolder.addCallback(this)
            }
        }
    }

    private fun showCameraPermissionDeniedDialog(@StringRes message: Int) {
        // Confirming opens the system details page for this package in a new task; cancelling only
        // closes the dialog.
        ThingCommonDialog.Builder(this)
            .setTitle(getString(R.string.permission_dialog_title))
            .setContent(getString(message))
            .setConfirmButton(
                getString(R.string.go_to_settings)
            ) { _, _ ->
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
            .setCancelButton(getString(R.string.cancel), null)
            .build()
            .show()

    }

    private fun initView() {
        surfaceView = findViewById(R.id.surface_view)
        // Registered here and possibly again in initCameraManager; surfaceCreated guards against
        // running twice with the hasSurface flag.
        surfaceView?.holder?.addCallback(this)

        toolbar = findViewById(R.id.toolbar)
        toolbar?.setDefaultNavIcon()?.setNavIconClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }
        backButton = findViewById(R.id.iv_back)
        backButton?.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }
        viewfinderView = findViewById(R.id.viewfinder_view)
        tipView = findViewById(R.id.tv_tip)
        errorView = findViewById(R.id.layout_error)
        // Stays hidden until showErrorView is called.
        errorView?.visibility = View.GONE
        val applicationName = ThingUtil.getApplicationName(this)
        val errorMessage = getString(R.string.camera_error_tip)
        val appendName = applicationName + " "
        val errorMsgTv = findViewById<TextView>(R.id.tv_error_msg)!!
        // The error text is camera_error_tip passed to CommonUtil.format with the application name
        // followed by one space.
        errorMsgTv.text = CommonUtil.format(errorMessage, appendName)
        val goSettings = findViewById<View>(R.id.go_settings)!!
        // On this screen the button only closes the activity.
        goSettings.setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }
        // onScanOptionsChanged writes to this lateinit field, so options that arrive before
        // initView has run would throw UninitializedPropertyAccessException.
        actionItemContainer = findViewById<ActionItemContainer>(R.id.action_container)!!
    }

    /**
     * Passes the decoded text, or null when nothing was decoded, to the
     * result listener.
     *
     * @param rawResultText the contents of the barcode.
     */
    override fun handleDecodeResult(rawResultText: String?) {
        // resultListener is set to null in onDestroy, so results delivered after that are dropped.
        resultListener?.onScanResult(this, rawResultText)
    }

    /**
     * Redraws the custom finder view if one is set, else the default one.
     */
    fun drawViewfinder() {
        if (customFindView != null) {
            customFindView?.drawViewfinder()
        } else {
            viewfinderView?.drawViewfinder()
        }
    }

    /**
     * get camera manager
     */
    fun getCameraManager(): CameraManager? {
        return cameraManager
    }

    /**
     * get capture handler
     */
    fun getCaptureHandler(): CaptureActivityHandler? {
        return captureHandler
    }

    fun isFlashOn(): Boolean? {
        // Returns null when no camera manager exists yet; toggleFlash treats null as off.
        return cameraManager?.isTorchOn
    }

    fun getViewfinder(): IFindView? {
        // A custom finder view takes priority over the layout's view.
        return customFindView ?: viewfinderView
    }

    /**
     * A barcode has been decoded from the camera; the result is only passed on
     * when a bitmap came with it.
     *
     * @param rawResult    The contents of the barcode.
     * @param barcode      The bitmap that came with the result.
     * @param scaleFactor  not used here
     */
    fun handleDecodeWithBitmap(rawResult: Result, barcode: Bitmap?, scaleFactor: Float) {
        // The inactivity timer is updated even when no bitmap came with the result and nothing is
        // passed on.
        inactivityTimer?.onActivity()
        if (barcode != null) {
            beepManager?.playBeepAndVibrate()
            handleDecodeResult(rawResult.text)
        }
    }

    fun handleDecode(rawResult: Result?) {
        // The picture path ends here, so the flag is cleared and the camera is restarted, but only
        // while the activity is resumed and holds the camera permission.
        pickingPicture = false
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && hasPermission(Manifest.permission.CAMERA)) {
            startScanning()
        }
        inactivityTimer?.onActivity()
        // A null result is still passed on, as null and without a beep, so the listener learns
        // that the decode produced nothing.
        if (rawResult != null) {
            beepManager?.playBeepAndVibrate()
            handleDecodeResult(rawResult.text)
        } else {
            handleDecodeResult(null)
        }
    }

    /**
     * Asks the capture handler to decode again.
     */
    fun requestDecodeAgain() {
        // Does nothing when no handler exists, for example before the driver opens or after
        // onPause.
        captureHandler?.sendEmptyMessage(R.id.decode_again)
    }

    /**
     * Open hook; returning false skips the full-screen manual framing in initCameraManager.
     */
    open fun isBarcodeDetectionEnabled(): Boolean = true

    open fun setFlashAvailable(isAvailable: Boolean) {
        flashAvailable = isAvailable
    }

    override fun onScanOptionsChanged(scanOptions: ScanQRCodeOptions?) {
        if (scanOptions != null) {
            if (scanOptions.actionItems != null) {
                actionItemContainer.setActions(scanOptions.displayActionTitle, scanOptions.actionItems!!)
            }
            // The tip is only replaced when the text is non-empty, so otherwise the layout's own
            // tip remains.
            if (!scanOptions.tips.isNullOrEmpty() && tipView != null) {
                tipView?.setText(scanOptions.tips)
            }
            // The chosen format set goes to the handler when it is created and to picture
            // decoding, so a change reaches the camera only with the next handler, built on the
            // next start.
            this.decodeFormats = when (scanOptions.supportType) {
                ScanType.Default -> {
                    DecodeFormatManager.defaultFormats
                }
                ScanType.QRCode -> {
                    DecodeFormatManager.qrCodeFormats
                }
                ScanType.BarCode -> {
                    DecodeFormatManager.barCodeFormats
                }
                ScanType.All -> {
                    DecodeFormatManager.allFormats
                }
            }
        }
    }

    fun setScanResultListener(resultListener: ScanResultListener?) {
        this.resultListener = resultListener
    }

    /** This screen draws its own layout and asks for the camera itself (onCreate). */
    override fun startScan() {
    }

    /** ScanQRCodeManager.restartScan: decode the next preview frame again. */
    override fun stopScanning() {
        requestDecodeAgain()
    }

    /**
     * Passed to CaptureActivityHandler as the character set for decoding.
     */
    private var characterSet = "utf-8"

    private var autoStart = true

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        // Keeps the screen on for as long as the scanner is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_capture)
        setupFullScreen()
        initView()

        choosePicManager = ChoosePicManager(this)
        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)

        // Bound after initView, so actionItemContainer, which onScanOptionsChanged needs, is
        // already set.
        ScanQRCodeManager.bindActivity(this)
        // Requested last; a grant runs startScanning, which onResume also runs when the permission
        // is already held.
        requestCameraPermission()
    }

    override fun onDestroy() {
        inactivityTimer?.shutdown()
        // Clearing the listener stops late results from reaching it after destroy.
        resultListener = null
        super.onDestroy()
    }


    override fun onPause() {
        try {
            inactivityTimer?.onPause()
            beepManager?.close()
            // Camera teardown happens only when the permission is held, because without it no
            // camera was started.
            if (hasPermission(Manifest.permission.CAMERA)) {
                if (captureHandler != null) {
                    captureHandler?.stop()
                }
                captureHandler = null
                cameraManager?.closeDriver()
                // The callback is removed only when there is no surface; with a live surface it
                // stays registered.
                if (!hasSurface) {
                    surfaceView?.holder?.removeCallback(this)
                }
            }
            choosePicManager?.release()
        } catch (e: RuntimeException) {
            L.w(logTag, "Unexpected error closeDriver camera: $e")
        } catch (e: Exception) {
            finish()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume rebuilds the camera manager through initCameraManager.
        if (hasPermission(Manifest.permission.CAMERA)) {
            startScanning()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The flag makes a duplicate surfaceCreated, from a second callback registration, do
        // nothing.
        if (!hasSurface) {
            hasSurface = true
            // Without the permission the surface is only recorded; initCameraManager later sees
            // hasSurface and opens the driver itself.
            if (hasPermission(Manifest.permission.CAMERA)) openCameraDriver(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // After this, the next start waits for surfaceCreated before opening the driver.
        hasSurface = false
    }

    override fun surfaceChanged(
        holder: SurfaceHolder, format: Int, width: Int,
        height: Int
    ) {
    }

    fun toggleFlash() {
        // An unknown state counts as off, so the torch is switched on; with no camera manager
        // nothing happens.
        val flashOn = isFlashOn() ?: false
        cameraManager?.setTorch(!flashOn)
    }

    fun openImagePicker() {
        // When the permission is already held, the picker opens at once without a request.
        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            lastPermissionRequestTime = System.currentTimeMillis()
            storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            choosePicManager?.openPicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 1 is handled; every other result is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // picture chosen from the picker
                    1 -> {
                        // onActivityResult runs before onResume, so the flag is set before
                        // onResume tries to restart the camera, and the camera stays off while the
                        // picture is decoded.
                        pickingPicture = true
                        val pictureUri = data!!.data
                        choosePicManager?.handleResult(this, pictureUri, decodeFormats)
                    }
                }
            }
        }
    }
}
