/*
 * Wraps Android's NFC checks into one status and opens the system NFC settings. getNfcStatus runs
 * the three checks in a fixed order.
 */
package com.calverex.smart.sdk.nfclib_api.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.provider.Settings

/** Whether the phone has NFC, may use it and has it on, and the way to its settings. */
object NfcCheckUtils {

    fun isNfcSupported(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context) != null

    fun hasNfcPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.NFC) == PackageManager.PERMISSION_GRANTED

    fun isNfcEnabled(context: Context): Boolean = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true

    /**
     * The first failing check wins. A phone with NFC and permission but with NFC switched off
     * gives DISABLED, and a phone without NFC gives NOT_SUPPORTED without running the later
     * checks.
     */
    fun getNfcStatus(context: Context): NfcStatus = when {
        !isNfcSupported(context) -> NfcStatus.NOT_SUPPORTED
        !hasNfcPermission(context) -> NfcStatus.NO_PERMISSION
        !isNfcEnabled(context) -> NfcStatus.DISABLED
        else -> NfcStatus.ENABLED
    }

    fun openNfcSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }
}
