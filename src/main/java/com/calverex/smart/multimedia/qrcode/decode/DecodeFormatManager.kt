package com.calverex.smart.multimedia.qrcode.decode

import com.google.zxing.BarcodeFormat
import java.util.EnumSet

/** The code formats that the scanner decodes for each ScanType. */
object DecodeFormatManager {

    /** QR codes and their square kin (Aztec, Data Matrix). */
    val qrCodeFormats: Collection<BarcodeFormat> =
        EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX)

    /** Bar codes: the product and industrial one-dimensional codes and PDF417. */
    val barCodeFormats: Collection<BarcodeFormat> = EnumSet.of(
        BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
        BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39,
        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR,
        BarcodeFormat.PDF_417
    )

    /** QR codes and the one-dimensional bar codes. */
    val defaultFormats: Collection<BarcodeFormat> = EnumSet.of(BarcodeFormat.QR_CODE).apply {
        addAll(barCodeFormats)
        remove(BarcodeFormat.PDF_417)
    }

    val allFormats: Collection<BarcodeFormat> = EnumSet.allOf(BarcodeFormat::class.java)
}
