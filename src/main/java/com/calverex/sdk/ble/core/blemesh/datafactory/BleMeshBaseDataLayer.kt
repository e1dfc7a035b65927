/*
 * Builds and parses the byte frames exchanged with mesh nodes over a proxy connection. On the way
 * out, assembleMeshTransferData builds a padded upper PDU and encrypts it with AES-CCM. It masks
 * the sequence and addresses with AES-ECB output through assembleHeader, adds a one-byte CRC and
 * hands the frame to assembleProxySendData for a fixed prefix. On the way in, parseResponse strips
 * an opcode/command/length layer, and parseSendResponse undoes the transfer steps: it unmasks the
 * header, checks sequence, nid, CRC and destination, picks a key and decrypts. All builders share
 * one ByteAssembler, and sequence state lives in SeqAckCacheManager, keyed by mesh id.
 */
package com.calverex.sdk.ble.core.blemesh.datafactory

import android.text.TextUtils
import com.calverex.sdk.ble.core.blemesh.BleMeshManager
import com.calverex.sdk.bluetooth.BleMeshProxyConfigMessage
import com.calverex.sdk.bluetooth.ByteAssembler
import com.calverex.sdk.bluetooth.ByteConvertUtil
import com.calverex.sdk.bluetooth.CrcUtil
import com.calverex.sdk.bluetooth.DeviceInfoUtil
import com.calverex.sdk.bluetooth.ProxyResponseData
import com.calverex.sdk.bluetooth.SeqAckCacheManager
import com.calverex.smart.android.blemesh.ble.BleMeshResponse
import com.calverex.smart.android.common.utils.AESCCMUtil
import com.calverex.smart.android.common.utils.AESECBUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.device.IThingDevListCacheManager
import com.calverex.smart.sdk.bean.BeaconMeshBean
import com.calverex.smart.sdk.bean.BleMeshBean
import com.calverex.smart.sdk.bean.DeviceBean
import java.nio.ByteBuffer
import kotlin.text.Charsets

/**
 * Most operations read the mesh id, app key and network key from meshBean, and checkBeaconMeshBean
 * gates the builders on them; with a null bean they return null.
 */
open class BleMeshBaseDataLayer(val meshBean: BleMeshBean?) {

    val logTag = "BleMeshBaseDataLayer"

    /**
     * One assembler is reused by every method here, so each build chain is finished with
     * toBytesAndReset (or preceded by reset) before the next one starts; assembleHeader runs
     * between chains of assembleMeshTransferData for this reason.
     */
    val byteAssembler: ByteAssembler by lazy {
        ByteAssembler()
    }

    /**
     * Read from SeqAckCacheManager on every access rather than stored, so it follows whatever the
     * cache holds for the current mesh id; isValidMeshType compares destinations against it.
     */
    val meshSeqLimit: Int
        get() = SeqAckCacheManager.getInstance().getMeshSeqLimit(getMeshId())

    /**
     * Also re-read on each access; assembleMeshTransferData reads it once into a local so the
     * nonce, CRC and header all use the same value.
     */
    val seqAckCacheValue: Int
        get() = SeqAckCacheManager.getInstance().getSeqAckCache(getMeshId())

    fun unsignedByte(b: Byte): Int {
        return b.toInt() and 0xFF
    }

    fun unsignedShort(s: Short): Int {
        return s.toInt() and 0xFFFF
    }

    fun getMeshId(): String? {
        return meshBean?.meshId
    }

    /**
     * Zero-pads short input and truncates long input to exactly 16 bytes, one AES block; e.g. 10
     * bytes gain 6 zero bytes, 20 bytes lose their last 4.
     */
    fun padTo16(bytes: ByteArray): ByteArray {
        return if (bytes.size < 16) bytes.copyOf(16)
        else bytes.copyOfRange(0, 16)
    }

    /**
     * Returns at most the first 8 bytes, as a copy; an input of 5 bytes comes back whole.
     */
    fun takeFirst8(bytes: ByteArray): ByteArray {
        return bytes.copyOfRange(0, bytes.size.coerceAtMost(8))
    }

    /**
     * Created on first use and cached, so later device lookups reuse the same manager, which may
     * be null.
     */
    val thingDevListCacheManager: IThingDevListCacheManager? by lazy {
        createThingDevListCacheManager()
    }

    /**
     * Expects 2-byte opcode 0x0010, 1-byte command, 2-byte big-endian length, then payload; e.g.
     * 00 10 05 00 02 AA BB yields command 5 with data AA BB, and any bytes after the payload are
     * ignored.
     */
    open fun parseResponse(value: ByteArray?): BleMeshResponse? {
        if (value != null && value.size >= 6) {
            try {
                val buffer = ByteBuffer.wrap(value)
                val opcode = buffer.getShort() .toUShort().toInt()
                if (opcode != 0x0010) {
                    L.e(logTag, "subCmdFor801C error")
                    return null
                }
                val cmd = buffer.get()
                val length = buffer.getShort().toUShort().toInt()
                // A declared length longer than the remaining bytes means a truncated frame, so it
                // is rejected; a frame with length 0 and nothing after the header is rejected too.
                if (!buffer.hasRemaining() || buffer.remaining() < length) {
                    return null
                }
                val totalData = ByteArray(length)
                buffer.get(totalData)
                // The status passed to the response is always 0 here; the command is widened so
                // values above 127 stay positive.
                return BleMeshResponse(0, unsignedByte(cmd), totalData)
            } catch (e: Exception) {
                e.printStackTrace()
                L.e(logTag, "receiver data exception! message:${e.message}")
            }
        }
        return null
    }

    /**
     * Produces 2-byte opcode, 1-byte config type, 2-byte data length, then the data, so a 4-byte
     * payload gives a 9-byte result.
     */
    fun assembleConfigData(data: ByteArray?, bean: BleMeshProxyConfigMessage?): ByteArray? {
        if (null == data) {
            return null
        }
        if (null == bean) {
            return null
        }
        val opcode: ByteArray = ByteConvertUtil.int2TwoBytes(bean.subCmdFor801B)
        val subCmd: Byte = bean.configType.toByte()
        val length = data.size
        // Clears anything left in the shared assembler before this chain starts.
        byteAssembler.reset()
        val result = byteAssembler
            .append(opcode)
            .append(subCmd)
            .append(ByteConvertUtil.shortToBytes(length))
            .append(data)
            .toBytesAndReset()
        return result
    }

    /**
     * The returned bytes are the masked header, flag 0x30, nid, 0x03, keyIndex byte, ciphertext,
     * MIC and the low byte of a CRC, prefixed with 02 01 06, a length and 05, all wrapped by
     * assembleProxySendData. parseSendResponse reads this same layout.
     */
    fun assembleMeshTransferData(
        nodeAddressInt: Int?,
        clientAddressHex: String?,
        keyIndex: Int,
        key: ByteArray?,
        appKeyIndex: Int,
        data: ByteArray?
    ): ByteArray? {
        if (!checkBeaconMeshBean()) {
            L.e(logTag, "assembleMeshTransferData error, checkBeaconMeshBean false")
            return null
        }
        if (nodeAddressInt == null || key == null || clientAddressHex == null) {
            return null
        }
        val seqAckCache: Int = seqAckCacheValue
        val ivIndex: Byte = BleMeshManager.nid
        val akf = keyIndex.toByte()

        val opcode: ByteArray = ByteConvertUtil.shortToBytes(appKeyIndex)
        // pads the upper transport PDU so that the whole frame is a multiple of 4 bytes
        val paddingLength = (4 - (21 + (data?.size ?: 0)) % 4) % 4
        // For example, 5 data bytes give (4 - 26 % 4) % 4 = 2 padding bytes, and 3 data bytes give
        // 0.
        val padding: ByteArray = ByteArray(paddingLength)
        val upperTransportPDU: ByteArray = byteAssembler.append(opcode)
            .append(ByteConvertUtil.shortToBytes(data?.size ?: 0))
            .append(data)
            .append(padding)
            .toBytesAndReset()

        // CCM nonce: 0x00, sequence, source address, destination address
        val nonce: ByteArray = byteAssembler.append(0x00.toByte())
            .append(ByteConvertUtil.intToBytes(seqAckCache))
            .append(ByteConvertUtil.addressToBytes(nodeAddressInt))
            .append(ByteConvertUtil.hexToBytes(clientAddressHex))
            .toBytesAndReset()

        try {
            val resultBean: AESCCMUtil.ResultBean = AESCCMUtil.encrypt(
                upperTransportPDU,
                key,
                nonce,
                null,
                32
            )
            val ctl = 0x3.toByte()

            // The CRC covers the unmasked sequence and addresses, so the receiver can verify it
            // only after undoing the header mask.
            val crc: Int = CrcUtil.calcCrc(
                byteAssembler.append(ByteConvertUtil.intToBytes(seqAckCache))
                    .append(ByteConvertUtil.addressToBytes(nodeAddressInt))
                    .append(ByteConvertUtil.hexToBytes(clientAddressHex))
                    .append(0x30.toByte())
                    .append(ivIndex)
                    .append(ctl)
                    .append(akf)
                    .append(resultBean.ciphertext)
                    .append(resultBean.mic)
                    .toBytesAndReset()
            )

            // The header is derived from the ciphertext and MIC, so it has to be built after
            // encryption.
            val headerBytes = assembleHeader(
                seqAckCache,
                nodeAddressInt,
                clientAddressHex,
                resultBean.ciphertext,
                resultBean.mic
            )
            val headerFlag = 0x30.toByte()
            val aseResultT: ByteArray = byteAssembler.append(headerBytes)
                .append(headerFlag)
                .append(ivIndex)
                .append(ctl)
                .append(akf)
                .append(resultBean.ciphertext)
                .append(resultBean.mic)
                .toBytesAndReset()
            // Only the low 8 bits of the CRC are sent; parseSendResponse compares against that
            // single byte.
            val aseResultT2: ByteArray = byteAssembler
                .append(aseResultT)
                .append(crc.toByte())
                .toBytesAndReset()
            // The length byte counts the 0x05 byte plus the frame, e.g. a 30-byte frame is
            // announced as 31.
            return assembleProxySendData(
                byteAssembler
                    .append(0x2.toByte())
                    .append(0x1.toByte())
                    .append(0x6.toByte())
                    .append((aseResultT2.size + 1).toByte())
                    .append(0x5.toByte())
                    .append(aseResultT2)
                    .toBytesAndReset()
            )
        } catch (e: Exception) {
            L.e(logTag, "[assembleMeshTransferData] exception message${e.message}")
            e.printStackTrace()
            return null
        }
    }

    /**
     * The mask is AES-ECB over the ciphertext and MIC, fitted to one block with padTo16, so the
     * receiver can recompute it from the same bytes before decrypting. xorBytes returns null
     * unless the sequence and address bytes total exactly as many bytes as the truncated block, so
     * the header is null in that case.
     */
    fun assembleHeader(
        seqAckCache: Int,
        from: Int?,
        clientAddressHex: String?,
        section: ByteArray?,
        section2: ByteArray?
    ): ByteArray? {
        if (!checkBeaconMeshBean()) {
            return null
        }
        val appKey: String? = meshBean?.appKey
        if (appKey == null || from == null || clientAddressHex == null) {
            return null
        }
        val keyBytes: ByteArray = ByteConvertUtil.hexToBytes(appKey)

        val aandT: ByteArray = byteAssembler.append(ByteConvertUtil.intToBytes(seqAckCache))
            .append(ByteConvertUtil.addressToBytes(from))
            .append(ByteConvertUtil.hexToBytes(clientAddressHex))
            .toBytesAndReset()
        val aseResultT: ByteArray = byteAssembler
            .append(section)
            .append(section2)
            .toBytesAndReset()
        val paddedAseResultT: ByteArray = padTo16(aseResultT)
        try {
            // the header is XORed with the first 8 bytes of AES-ECB over the encrypted payload
            val pduHeader: ByteArray = AESECBUtil.encrypt(paddedAseResultT, keyBytes)
            val truncatedPduHeader: ByteArray = takeFirst8(pduHeader)
            val header: ByteArray? = xorBytes(truncatedPduHeader, aandT)
            return header
        } catch (e: Exception) {
            L.e(logTag, "[assembleMeshTransferData] [handleHeader] exception, message:${e.message}")
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns null for a null input or unequal lengths, never a partial result; e.g. 0x0F xor 0xF0
     * gives 0xFF per byte.
     */
    fun xorBytes(a: ByteArray?, b: ByteArray?): ByteArray? {
        if (a == null || b == null || a.size != b.size) {
            return null
        }
        val result = ByteArray(a.size)
        for (i in a.indices) {
            result[i] = (a[i].toInt() xor b[i].toInt()).toByte()
        }
        return result
    }

    /**
     * True only when the bean exists and its mesh id, app key and network key are all non-empty
     * strings.
     */
    fun checkBeaconMeshBean(): Boolean {
        val meshBean: BeaconMeshBean = meshBean ?: return false
        if (TextUtils.isEmpty(meshBean.meshId)) {
            return false
        }
        val appKey = meshBean.appKey
        if (TextUtils.isEmpty(appKey)) {
            return false
        }
        val networkKey = meshBean.networkKey
        return !TextUtils.isEmpty(networkKey)
    }

    /**
     * Adds a 12-byte prefix: the value 16 as two bytes, 0x00, six zero bytes, 0x01 and a 2-byte
     * length. For example, 20 bytes of data give a 32-byte result.
     */
    fun assembleProxySendData(data: ByteArray?): ByteArray? {
        if (!checkBeaconMeshBean()) {
            L.e(logTag, "assembleProxySendData error, checkBeaconMeshBean false")
            return null
        }
        if (data == null) {
            L.e(logTag, "assembleProxySendData data is null");
            return null
        }
        val mtu = ByteConvertUtil.shortToBytes(16)
        val length = data.size
        byteAssembler.reset()

        return byteAssembler
            .append(mtu)
            .append(0x0.toByte())
            .append(byteArrayOf(0x0.toByte(), 0x0.toByte()))
            .append(byteArrayOf(0x0.toByte(), 0x0.toByte()))
            .append(byteArrayOf(0x0.toByte(), 0x0.toByte()))
            .append(0x1.toByte())
            .append(ByteConvertUtil.shortToBytes(length))
            .append(data)
            .toBytesAndReset()
    }

    /**
     * Matches when the value equals the cached seq limit for this mesh or equals 32769; null never
     * matches.
     */
    fun isValidMeshType(type: Int?): Boolean {
        return (type != null && type == meshSeqLimit) || (type != null && type == 32769)
    }

    /**
     * Byte layout read here: five skipped bytes, an 8-byte masked header, the flag byte, nid,
     * control byte, key byte, ciphertext plus a 4-byte MIC, and a final CRC byte. It returns null
     * on any failed check or exception.
     */
    fun parseSendResponse(bleMeshResponse: BleMeshResponse?): ProxyResponseData? {
        var keyBytes: ByteArray
        if (bleMeshResponse == null) {
            return null
        }
        val appKey = meshBean?.appKey ?: return null
        val totalData: ByteArray? = bleMeshResponse.data
        if (totalData == null || totalData.size < 21) {
            L.e(logTag, "[parseSendResponse] totalData error, size:${totalData?.size}")
            return null
        }

        try {
            val buffer: ByteBuffer = ByteBuffer.wrap(totalData)
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            val header: ByteArray = ByteArray(8)
            buffer.get(header)

            // Despite its name this holds the byte the sender writes as flag 0x30; it is fed back
            // into the CRC input below to match the sender's CRC layout.
            val crc: Int = unsignedByte(buffer.get())
            val ivi: Byte = buffer.get()
            if (ivi != BleMeshManager.nid) {
                L.e(
                    logTag,
                    "[parseSendResponse] nid error, receive nid:$ivi, local nid:${BleMeshManager.nid}"
                )
                return null
            }
            val lengthAndNid: Byte = buffer.get()
            val akfAndAid: Byte = buffer.get()
            val dataSize: Int = totalData.size

            // The 17 bytes read so far plus the trailing CRC byte account for the 18 subtracted,
            // leaving ciphertext and MIC.
            val pureData: ByteArray = ByteArray(dataSize - 18)
            buffer.get(pureData)
            // the encrypted data is followed by a 4-byte MIC
            val pureDataBuf: ByteBuffer = ByteBuffer.wrap(pureData)
            val hAndData: ByteArray = ByteArray(dataSize - 22)
            pureDataBuf.get(hAndData)
            val mic: Int = pureDataBuf.int
            // The last byte of the frame is the sender's truncated CRC.
            val signKey: Int = unsignedByte(buffer.get())

            // The mask is rebuilt exactly as assembleHeader built it, so XOR restores the 4-byte
            // sequence and the 2-byte source and destination.
            val pduHeader: ByteArray = AESECBUtil.encrypt(padTo16(pureData), ByteConvertUtil.hexToBytes(appKey))
            val header2: ByteArray? = xorBytes(header, takeFirst8(pduHeader))
            if (header2 == null || header2.size < 8) {
                return null
            }
            val headBuf = ByteBuffer.wrap(header2)
            val seq: Int = headBuf.int
            val src: Int = headBuf.getShort().toUShort().toInt()
            val dst: Int = headBuf.getShort().toUShort().toInt()

            val hex: String? = ByteConvertUtil.bytesToHex(ByteConvertUtil.shortToBytes(src))
            val seqAckCache = SeqAckCacheManager.getInstance().getNodeSeqAck(getMeshId(), hex)
            // A sequence equal to or below the last one accepted from this source is rejected, so
            // replayed frames are dropped.
            if (seqAckCache >= seq) {
                L.e(logTag, "seq error!, seqAckCache:${seqAckCache}, receive seq:${seq}")
                return null
            }
            val calculatedCrc = CrcUtil.calcCrc(
                byteAssembler.append(ByteConvertUtil.intToBytes(seq))
                    .append(ByteConvertUtil.shortToBytes(src))
                    .append(ByteConvertUtil.shortToBytes(dst))
                    .append(crc.toByte())
                    .append(ivi)
                    .append(lengthAndNid)
                    .append(akfAndAid)
                    .append(pureData)
                    .toBytesAndReset()
            )
            if (calculatedCrc != signKey) {
                L.e(logTag, "[parseSendResponse] crc error")
                return null
            }
            // The destination must match this mesh's seq limit or 32769, otherwise the frame is
            // not treated as addressed here.
            if (!isValidMeshType(dst)) {
                return null
            }

            // low 4 bits choose the key: 2 = device key, otherwise network key
            val akfAndAid2 = (unsignedByte(akfAndAid) and 0x0F).toByte()
            if (akfAndAid2 == 1.toByte()) {
                keyBytes = ByteConvertUtil.hexToBytes(meshBean!!.getNetworkKey())
            } else if (akfAndAid2 != 2.toByte()) {
                keyBytes = ByteConvertUtil.hexToBytes(meshBean!!.getNetworkKey())
            } else {
                val srcAddressHex = ByteConvertUtil.bytesToHex(ByteConvertUtil.addressToBytes(src))
                val device: DeviceBean? =
                    findDevice(meshBean!!.meshId, srcAddressHex)
                // If no cached device matches the source address, or it has no secKey, a single
                // zero byte is used as the key, and the decrypt step is left to fail or mismatch.
                val secKey: ByteArray = device?.secKey?.toByteArray(Charsets.UTF_8) ?: byteArrayOf(0)

                keyBytes = secKey
            }

            // This nonce follows the sender's layout, a zero byte then sequence, source and
            // destination, so CCM can check the MIC.
            val assembleC: ByteArray? = byteAssembler.append(0x0.toByte())
                .append(ByteConvertUtil.intToBytes(seq))
                .append(ByteConvertUtil.addressToBytes(src))
                .append(ByteConvertUtil.addressToBytes(dst))
                .toBytesAndReset()
            // The MIC is passed back as four bytes rebuilt from the int read above.
            val decrypt: ByteArray = AESCCMUtil.decrypt(
                AESCCMUtil.ResultBean(
                    hAndData,
                    ByteConvertUtil.intToBytes(mic),
                    assembleC
                ),
                keyBytes, null, 32
            )
            // The decrypted PDU mirrors the sender's upper PDU: two 2-byte fields, the data, then
            // padding, which is left unread.
            val decryptBuf: ByteBuffer = ByteBuffer.wrap(decrypt)
            val opcode = decryptBuf.getShort().toUShort().toInt()
            val dataLen = decryptBuf.getShort().toUShort().toInt()
            if (decryptBuf.remaining() < dataLen) {
                return null
            }
            val data: ByteArray = ByteArray(dataLen)
            decryptBuf[data]
            // the node's sequence moves on only for a frame that passed every check
            SeqAckCacheManager.getInstance().saveNodeSeqAck(seq, getMeshId(), hex)
            return ProxyResponseData(opcode, src, dst, data, bleMeshResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(logTag, "[parseSendResponse] exception: ${e.message}")
            return null
        }
    }

    /**
     * Returns the first cached device whose mesh id and node id both match, or null when the
     * manager is missing, the list is empty or nothing matches.
     */
    fun findDevice(meshId: String?, nodeId: String?): DeviceBean? {
        val list: MutableList<DeviceBean?> =
            thingDevListCacheManager?.getDevList() ?: return null
        if (list.isNullOrEmpty()) {
            return null
        }
        // Null list entries are skipped rather than ending the search.
        for (i in 0 until list.size) {
            val next: DeviceBean? = list.get(i)
            if (next != null && meshId == DeviceInfoUtil.getMeshId(next) && nodeId == DeviceInfoUtil.getNodeId(
                    next
                )
            ) {
                return next
            }
        }
        return null
    }
}
