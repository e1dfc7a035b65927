/*
 * A capture screen that fills BaseCaptureActivity's hooks with ML Kit barcode scanning. Once
 * camera permission is held, startScan builds scanner options from the configured supportType. It
 * then adds a RemoteView camera preview with a result callback, plus an animated ViewfinderView
 * overlay. decodePic instead runs a one-shot scanner over an image chosen by Uri. Both paths pass
 * only the first detected barcode's raw value to handleDecodeResult, and hasCheckPermissions keeps
 * the preview from being built twice.
 */
package com.calverex.smart.mlkit.qrcode.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.calverex.smart.mlkit.qrcode.view.RemoteView
import com.calverex.smart.mlkit.qrcode.view.ViewfinderView
import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

import java.io.IOException

/**
 * @desc : MLKit version
 */
open class CaptureActivity : BaseCaptureActivity() {

    private var remoteView: RemoteView? = null
    private var viewfinderView: ViewfinderView? = null
    private var barcodeScanner: BarcodeScanner? = null
    /**
     * Set once the preview and viewfinder are added, so repeated startScan calls do not stack
     * another preview.
     */
    private var hasCheckPermissions: Boolean = false

    override fun onScanTypeChanged(scanType: ScanType) {
    }

    override fun onCaptureReady() {
        // Flips the preview's flash state on every call; does nothing before startScan has created
        // remoteView.
        remoteView?.toggleFlashLight()
    }

    override fun decodePic(uri: Uri) {
        try {
            // Throws IOException when the Uri cannot be read, which the catch below handles.
            val inputImage = InputImage.fromFilePath(this, uri)
            val optionsBuilder = BarcodeScannerOptions.Builder()

            // A null scanOptions or any type other than the two listed falls to the else branch
            // and scans all formats.
            when (scanOptions?.supportType) {
                ScanType.QRCode -> optionsBuilder.setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_DATA_MATRIX
                )
                ScanType.BarCode -> optionsBuilder.setBarcodeFormats(
                    Barcode.FORMAT_PDF417,
                    Barcode.FORMAT_CODE_39,
                    Barcode.FORMAT_CODE_93,
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_EAN_13,
                    Barcode.FORMAT_EAN_8,
                    Barcode.FORMAT_ITF,
                    Barcode.FORMAT_UPC_A,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_CODABAR
                )
                else -> optionsBuilder.setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            }

            val options = optionsBuilder.build()
            // A fresh client for each picture, separate from the barcodeScanner field; the
            // listeners below close it.
            val scanner = BarcodeScanning.getClient(options)
            val result = scanner.process(inputImage)

            // Only the first barcode is reported. The scanner is closed after every success or
            // failure.
            val onSuccessListener = { barcodes: List<Barcode>? ->
                scanner.close()
                if (!barcodes.isNullOrEmpty()) {
                    handleDecodeResult(barcodes[0].rawValue)
                }
            }
            val onFailureListener = { it: Exception ->
                scanner.close()
                it.printStackTrace()
            }
            // Processing is asynchronous, so decodePic returns before either listener runs.
            result.addOnSuccessListener(onSuccessListener).addOnFailureListener(onFailureListener)
        } catch (e: IOException) {
            // An unreadable image is only logged; no result is delivered.
            e.printStackTrace()
        }
    }

    override fun isScanning(): Boolean {
        // Reports the preview's flash state as the scanning status; false while no preview exists.
        return remoteView?.flashLightState ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        barcodeScanner?.close()
        super.onDestroy()
    }

    override fun stopScanning() {
        remoteView?.resume()
    }

    override fun startScan() {
        super.startScan()
        // Without camera permission nothing is built, and a later startScan after the permission
        // is granted builds the preview.
        if (hasPermission(Manifest.permission.CAMERA) && !hasCheckPermissions) {
            val optionsBuilder = BarcodeScannerOptions.Builder()

            when (scanOptions?.supportType) {
                ScanType.QRCode -> optionsBuilder.setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_AZTEC,
                    Barcode.FORMAT_DATA_MATRIX
                )
                ScanType.BarCode -> optionsBuilder.setBarcodeFormats(
                    Barcode.FORMAT_PDF417,
                    Barcode.FORMAT_CODE_39,
                    Barcode.FORMAT_CODE_93,
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_EAN_13,
                    Barcode.FORMAT_EAN_8,
                    Barcode.FORMAT_ITF,
                    Barcode.FORMAT_UPC_A,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_UPC_E,
                    Barcode.FORMAT_CODABAR
                )
                else -> optionsBuilder.setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            }

            val options = optionsBuilder.build()

            // The preview uses the same format selection as decodePic.
            remoteView = RemoteView.Builder(this).setOptions(options).build()
            remoteView?.setOnResultCallback(object : RemoteView.OnResultCallback {

                override fun onResult(barcodes: List<Barcode>?) {
                    if (!barcodes.isNullOrEmpty()) {
                        handleDecodeResult(barcodes[0].rawValue)
                    }
                }
            })
            addPreviewView(remoteView)
            viewfinderView = ViewfinderView(this)
            addViewfinderView(viewfinderView)
            // Marked only after both views are added, so an exception above leaves a later retry
            // possible.
            hasCheckPermissions = true
            viewfinderView?.startAnimation()
        }
    }
}
