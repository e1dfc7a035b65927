/*
 * Second-generation OTA data for a BLE device. It loads a firmware file (302 or 303 to the
 * handler, MD5 kept but no CRC cached) and builds a file-info packet describing it. It decides
 * where to resume from the progress a device reports, and slices the file into variable-length
 * data packets that each carry their own CRC32. setOffsetIndex lets packets start partway into the
 * file, for example at the value returned by getFileAccessIndex, and restarts the sequence numbers
 * at 0. packageFileInfo, getFileAccessIndex and the packet methods all depend on the loaded bytes.
 */
package com.tuya.sdk.ble.core.ota;

import android.os.Message;

import com.tuya.sdk.ble.core.bean.OTA2AccessBean;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BLEUpgradeV2DataModel {

    private static final String TAG = "BLEUpgradeV2DataModel";

    private byte[] mFirmFile;
    private SafeHandler mHandler;
    private int offsetIndex = 0;
    /**
     * Default slice length. setMaximum never lets it fall below this value.
     */
    private int maximum = 10;
    private int mIndex = 0;
    private String mPackagePath;
    //用于获取升级文件后，进行md5判断
    private byte[] md5Value;

    public BLEUpgradeV2DataModel(SafeHandler handler, String packagePath) {
        mHandler = handler;
        mPackagePath = packagePath;
        mIndex = 0;
    }

    /**
     * Layout per packet: 2-byte little-endian sequence, 2-byte little-endian slice length, 4-byte
     * little-endian CRC32 of the slice, then the slice itself, with no padding. With maximum 10, a
     * 25-byte file yields slices of 10, 10 and 5 bytes, so packets of 18, 18 and 13 bytes.
     */
    public byte[] getRequestPackageData() {
        L.i(TAG, "getRequestPackage: index = " + mIndex + ", offset = " + offsetIndex + ", length = " + mFirmFile.length + ", percent = " + offsetIndex * 1f / mFirmFile.length);

        if (offsetIndex >= mFirmFile.length) {
            L.d(TAG, "getRequestPackage:  send Over");
            return null;
        }

        byte[] subBytes = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        offsetIndex += subBytes.length;
        byte[] crc32Bytes = TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(subBytes));
        byte[] lengthInBytes = TByteUtil.int2TwoBytesLittle(subBytes.length);
        // The sequence number counts packets since the last setOffsetIndex and does not depend on
        // the byte offset.
        byte[] sn = TByteUtil.int2TwoBytesLittle(mIndex);
        mIndex++;
        List<byte[]> params = new ArrayList<>();
        params.add(sn);
        params.add(lengthInBytes);
        params.add(crc32Bytes);
        params.add(subBytes);
        byte[] response = ByteUtil.mergeByteList(params);
        return response;
    }

    /**
     * If the file has not been loaded, this reports failure (303) and returns null.
     */
    public byte[] packageFileInfo(String name) {
        if (mFirmFile == null) {
            // 303: upgrade failure
            mHandler.sendEmptyMessage(303);
            return null;
        }
        // The value is the name's bytes plus 44 fixed bytes. These are a 4-byte 0xFF time field,
        // the 16-byte MD5, the 4-byte little-endian file length, the 4-byte little-endian file
        // CRC32 and 16 zero bytes.
        List<byte[]> timestamps = new ArrayList<>();
        timestamps.add(ASCUtils.stringToByte(name));
        //time
        timestamps.add(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
        //md5
        timestamps.add(md5Value);

        //file length
        byte[] fileLengthBytes = TByteUtil.intToByteArrayLE(mFirmFile.length);
        timestamps.add(fileLengthBytes);

        //file crc32
        byte[] crcBytes = TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(mFirmFile));
        timestamps.add(crcBytes);

        //reserve
        byte[] reserve = new byte[16];
        Arrays.fill(reserve, (byte) 0x00);
        timestamps.add(reserve);

        byte[] value = ByteUtil.mergeByteList(timestamps);
        L.i(TAG, "packageFileInfo: value = " + DataParser.bytesToString(value));

        // The header holds the value's length and its CRC32, each as 4 little-endian bytes, and
        // goes in front of the value. The packet is 8 bytes longer than the value.
        byte[] lengthBytes = TByteUtil.intToByteArrayLE(value.length);
        byte[] crcValue = TByteUtil.intToByteArrayLE(CRC32Utils.getCrc(value));

        byte[] head = ByteUtil.mergeBytes(lengthBytes, crcValue);
        byte[] packageV = ByteUtil.mergeBytes(head, value);
        L.i(TAG, "packageFileInfo: head = " + DataParser.bytesToString(head));
        L.i(TAG, "packageFileInfo: packageV = " + DataParser.bytesToString(packageV));

        return packageV;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getUpgradePercent() {
        if (mIndex == 0) return 0;
        return (int) (offsetIndex * 1f / mFirmFile.length * 100);
    }

    /**
     * Resumes only when the device reports the same MD5 as the loaded file. In that case the
     * reported index is used as a byte count. For example, with index 200, the CRC32 of file bytes
     * 0 to 199 must equal the reported CRC, and then 200 is returned. Any mismatch returns 0,
     * which means start from the beginning.
     */
    public int getFileAccessIndex(OTA2AccessBean bean) {
        //验证md5 是否一致
        if (Arrays.equals(bean.getMd5(), md5Value)) {
            //验证包数和crc是否一致，一致的情况下从中间点进行升级
            int alreadyCrc = bean.getAlreadyCrc();
            int index = bean.getAlreadyIndex();
            //验证起始index 是否跟crc 相对应，不一致则只能从0开始升级
            byte[] subBytes = ByteUtil.subByte(mFirmFile, 0, index);
            if (alreadyCrc == CRC32Utils.getCrc(subBytes)) {
                return bean.getAlreadyIndex();
            }
        } else {
            L.e(TAG, "getFileAccessIndex: md5 is not equal ，start from 0");
        }
        return 0;
    }


    public void prepareForFirmwareFile(final int type) {
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "getExecutorService ...execute  mPackagePath " + mPackagePath);
                File binFile = new File(mPackagePath);
                if (!binFile.exists()) {
                    L.d(TAG, "bin file not exist. ");
                    mHandler.sendEmptyMessage(303);
                    return;
                }

                try {
                    Long mFileLength = binFile.length();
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

    /**
     * Sets the byte offset of the next slice and restarts the packet sequence at 0.
     */
    public void setOffsetIndex(int index) {
        L.d(TAG,"setOffsetIndex() called with: offsetIndex = [" + index + "]");
        this.offsetIndex = index;
        this.mIndex = 0;
    }

    public void setMaximum(int maximum) {
        // Values below 10 are raised to 10: 5 becomes 10, while 100 stays 100.
        this.maximum = maximum < 10 ? 10 : maximum;
    }
}
