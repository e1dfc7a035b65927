/*
 * A FrameLayout that shows a CameraX camera preview, runs ML Kit barcode scanning on its frames
 * and hands found barcodes to a registered callback. On construction it inflates its layout. Only
 * when the context is a LifecycleOwner does it create a LifecycleCameraController bound to that
 * lifecycle, attach it to the PreviewView and install an MlKitAnalyzer. Results arrive on the main
 * thread, and after construction or a resume only the first non-empty barcode list is delivered.
 * Detaching from the window closes the scanner, and resume rebuilds it.
 */
package com.calverex.smart.mlkit.qrcode.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.calverex.smart.mlkit.qrcode.R
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused")
class RemoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    options: BarcodeScannerOptions? = null
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var previewView: PreviewView
    private var cameraController: LifecycleCameraController? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var barcodeScanner: BarcodeScanner? = null
    /**
     * Gate for one delivery per scan: it starts true, the first non-empty result in
     * handleAnalysisResult flips it to false, and only resume sets it back to true.
     */
    private val resultPending = AtomicBoolean(true)
    private var resultCallback: OnResultCallback? = null
    private var scannerOptions: BarcodeScannerOptions? = null

    /**
     * Mirrors the controller's torch state through the observer set up in initView, and stays
     * false when no controller was created.
     */
    var flashLightState = false
        private set

    init {
        scannerOptions = options
        initView(context, attrs)
    }

    class Builder(private val context: Context) {
        private var options: BarcodeScannerOptions? = null

        fun setOptions(options: BarcodeScannerOptions) = apply { this.options = options }

        /**
         * Without options it uses the default constructor, so bindAnalyzer later falls back to
         * BarcodeScanning.getClient() with its default formats.
         */
        fun build(): RemoteView {
            return options?.let {
                RemoteView(context, null, 0, it)
            } ?: RemoteView(context)
        }
    }

    @SuppressLint("RestrictedApi", "UnsafeOptInUsageError")
    private fun bindAnalyzer() {
        // Closing the previous scanner before replacing it keeps a single client open when this
        // runs again from resume.
        barcodeScanner?.close()
        val scanner = scannerOptions?.let { BarcodeScanning.getClient(it) } ?: BarcodeScanning.getClient()
        barcodeScanner = scanner

        cameraController?.clearImageAnalysisAnalyzer()
        cameraController?.setImageAnalysisAnalyzer(
            CameraXExecutors.mainThreadExecutor(),
            MlKitAnalyzer(
                listOf(scanner),
                CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED,
                CameraXExecutors.mainThreadExecutor()
            ) { result ->
                handleAnalysisResult(scanner, result)
            }
        )
    }

    fun toggleFlashLight() {
        // Requests the opposite of the last observed torch state; flashLightState itself changes
        // only when torchState reports back.
        cameraController?.enableTorch(!flashLightState)
    }

    private fun handleAnalysisResult(scanner: BarcodeScanner, result: MlKitAnalyzer.Result) {
        val barcodes = result.getValue(scanner)
        // compareAndSet lets only one result through, even when several frames find barcodes
        // before resume is called.
        if (!barcodes.isNullOrEmpty() && resultPending.compareAndSet(true, false)) {
            resultCallback?.onResult(barcodes)
        }
    }

    fun resume() {
        // After onDetachedFromWindow clears the scanner, resume rebuilds the analyzer and then
        // sets resultPending back to true like any other resume.
        if (barcodeScanner == null) bindAnalyzer()
        resultPending.set(true)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layoutId, this)
        previewView = findViewById(R.id.viewId)
        previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        lifecycleOwner = context as? LifecycleOwner
        // With a context that is not a LifecycleOwner, no camera controller is created, so
        // preview, torch and scanning all stay inactive.
        lifecycleOwner ?: return

        cameraController = LifecycleCameraController(context)
        cameraController?.bindToLifecycle(lifecycleOwner!!)
        previewView.controller = cameraController

        cameraController?.torchState?.apply {
            observe(lifecycleOwner!!) {
                // The value is compared with CameraX's TorchState.ON, which is 1.
                flashLightState = it == 1

            }
        }

        bindAnalyzer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        barcodeScanner?.close()
        barcodeScanner = null
    }

    fun setOnResultCallback(callback: OnResultCallback) {
        this.resultCallback = callback
    }

    interface OnResultCallback {
        fun onResult(barcodes: List<Barcode>?)
    }
}
