package com.calverex.smart.messagepush.utils

import com.calverex.smart.messagepush.impl.AppPackage
import java.math.BigInteger

/**
 * The frames that the message push sends to a watch over BLE, and their log form. Text goes as
 * UTF-16LE (UnicodeUtils); the frame layouts below are chosen here (no device spec is at hand):
 * a notice is [app value][phone byte count][phone][content], a track is
 * [MusicNew value][playing 0/1][title byte count][title][artist byte count][artist].
 */
object FormatUtils {

    /** Largest text, in UTF-16 units, that one count byte can give. */
    private const val MAX_FIELD_CHARS = 127

    /** The bytes as two hex digits each, joined by separator: {1, 10} with ":" gives "01:0a". */
    fun formatBytes(bytes: ByteArray?, separator: String): String {
        if (bytes == null) {
            return ""
        }
        return bytes.joinToString(separator) { String.format("%02x", it.toInt() and 0xFF) }
    }

    /** A notice of the app: its content, and the caller's number for a call or message ("" for none). */
    fun parseNotice(content: String, appPackage: AppPackage, phone: String): ByteArray {
        val phoneBytes = UnicodeUtils.toUtf16LeBytes(phone.take(MAX_FIELD_CHARS))
        val contentBytes = UnicodeUtils.toUtf16LeBytes(content)
        return byteArrayOf(appPackage.value, phoneBytes.size.toByte()) + phoneBytes + contentBytes
    }

    /** The playing track (isMusicActive 1) or the stopped one (0), with its title and artist. */
    fun parseMusic(isMusicActive: Int, title: String, artist: String): ByteArray {
        val titleBytes = UnicodeUtils.toUtf16LeBytes(title.take(MAX_FIELD_CHARS))
        val artistBytes = UnicodeUtils.toUtf16LeBytes(artist.take(MAX_FIELD_CHARS))
        return byteArrayOf(AppPackage.MusicNew.value, isMusicActive.toByte(), titleBytes.size.toByte()) +
            titleBytes + byteArrayOf(artistBytes.size.toByte()) + artistBytes
    }

    /**
     * Whether the watch's notification_push value (hex digits of its switches, bit n for the app of
     * type n) has the app's switch on; a value that is no hex number has none on.
     */
    fun matchesAppPackage(appPackage: AppPackage, details: String): Boolean {
        val switches = try {
            BigInteger(details.trim(), 16)
        } catch (e: NumberFormatException) {
            return false
        }
        return appPackage.type >= 0 && switches.testBit(appPackage.type)
    }
}
