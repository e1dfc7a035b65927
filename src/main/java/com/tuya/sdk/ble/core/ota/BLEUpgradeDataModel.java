/*
 * Loads a firmware file into memory and cuts it into fixed 20-byte OTA packets.
 * prepareForFirmwareFile reads the file in a task handed to ThingExecutor and computes its MD5 and
 * CRC32. It then resets the counters and tells the handler 302, with the caller's type in arg1, or
 * 303 on failure. getRequestPackageData, the percent and the length getters all dereference the
 * loaded bytes, so they need the 302 first. Each packet call moves the file offset and the
 * sequence number forward, and returns null once the whole file has been sent.
 */
package com.tuya.sdk.ble.core.ota;

import android.os.Message;

import com.tuya.ble.jni.BLEJniLib;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BLEUpgradeDataModel {

    private static final String TAG = "BLEUpgradeDataModel";

    private byte[] mFirmFile;
    private SafeHandler mHandler;
    private int offsetIndex;
    private String mPackagePath;
    private int mIndex = 0;
    private int maximum;
    private int mCrc32 = 0;
    private byte[] md5Value ;

    public BLEUpgradeDataModel(SafeHandler handler, String path) {
        mHandler = handler;
        mPackagePath = path;
        // The slice size matches the 16-byte packet body allocated in getRequestPackageData;
        // nothing in this class changes it.
        maximum = 16;
        offsetIndex = 0;
    }

    public byte[] getRequestPackageData() {
        L.i(TAG, "getRequestPackage: index = " + mIndex + ", offset = " + offsetIndex + ", length = " + mFirmFile.length + ", percent = " + offsetIndex * 1f / mFirmFile.length);

        if (offsetIndex >= mFirmFile.length) {
            L.d(TAG, "getRequestPackage:  send Over");
            return null;
        }
        // The body is always 16 bytes, padded with 0xFF. For a 40-byte file the slices are 16, 16
        // and 8 bytes, so the third body is 8 data bytes followed by 8 bytes of 0xFF.
        byte[] bytes = new byte[16];
        Arrays.fill(bytes, (byte) 0xFF);

        byte[] subBytes = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        // The offset grows by the length of the slice actually returned, so the short last slice
        // brings it to the file length, and the next call returns null.
        offsetIndex += subBytes.length;
        System.arraycopy(subBytes, 0, bytes, 0, subBytes.length);
        byte[] sn = ByteUtil.int2twoBytes(mIndex);
        // The packet CRC covers the padded 16-byte body only, not the sequence number.
        byte[] crc = ByteUtil.int2twoBytes(BLEJniLib.crc4otaPackage(bytes,bytes.length));
        mIndex++;
        List<byte[]> params = new ArrayList<>(3);
        params.add(sn);
        params.add(bytes);
        params.add(crc);
        // Layout: 2-byte sequence number, 16-byte body, 2-byte CRC, giving 20 bytes.
        byte[] response = ByteUtil.mergeByteList(params);
        return response;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getFileLength() {
        return mFirmFile.length;
    }

    public int getCrc32OfFile() {
        return mCrc32;
    }

    public int getUpgradePercent() {
        if (mIndex == 0) return 0;
        // Example: offset 32 of a 40-byte file gives 80. Before the first packet, mIndex is 0 and
        // the result is 0.
        return (int) (offsetIndex * 1f / mFirmFile.length * 100);
    }


    public void prepareForFirmwareFile(final int type) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "getExecutorService ...execute  mPackagePath " + mPackagePath);
                File binFile = new File(mPackagePath);
                if (!binFile.exists()) {
                    L.d(TAG, "bin file not exist. ");
                    // 303: upgrade failure
                    mHandler.sendEmptyMessage(303);
                    return;
                }

                try {
                    Long mFileLength = binFile.length();
                    // The file is read with a single read call into an array sized from its
                    // length; the count read is only logged.
                    mFirmFile = new byte[mFileLength.intValue()];
                    FileInputStream fis = new FileInputStream(binFile);
                    int re;
                    try {
                        re = fis.read(mFirmFile);
                    } finally {
                        fis.close();
                    }
                    //读取文件的md5值
                    MessageDigest md5Digest = MessageDigest.getInstance("MD5");
                    md5Value = md5Digest.digest(mFirmFile);
                    L.d(TAG, "read ok,send a  MSG_BLE_UPGRADE_CACHE_READY re = " + re + ", md5 = " + DataParser.bytesToString(md5Value));
                    // An empty file is reported as failure (303) only after the digest has been
                    // taken.
                    if (mFirmFile.length == 0) {
                        mHandler.sendEmptyMessage(303);
                        return;
                    }

                    // The whole-file CRC32 is cached here for getCrc32OfFile.
                    mCrc32 = CRC32Utils.getCrc(mFirmFile);

                    // Resets both counters, so a file prepared again starts from the first packet.
                    offsetIndex = mIndex = 0;

                    // 302: firmware cache ready
                    Message msg = Message.obtain();
                    msg.what = 302;
                    msg.arg1 = type;

                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(303);
                }
            }
        });
    }


}
