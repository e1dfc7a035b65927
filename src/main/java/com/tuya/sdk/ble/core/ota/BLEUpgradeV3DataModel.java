/*
 * Caches a firmware binary in memory and builds the OTA messages sent from it.
 * prepareForFirmwareFile reads the file on an executor, fills the four-byte version and the MD5,
 * and posts a ready or error message to the handler. Until that succeeds mFirmFile is null, so the
 * other methods depend on that order. After that, packageFileInfo builds the file-info message and
 * getFileAccessIndex compares the device's received prefix to choose a resume offset, which
 * setOffsetIndex applies. getRequestPackageData is then called repeatedly for numbered chunks
 * until it returns null, and getUpgradePercent reports progress from the same shared offset.
 */
package com.tuya.sdk.ble.core.ota;

import android.os.Handler;

import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.CRCUtils;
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

/**
 * 固件升级数据模型
 */
public class BLEUpgradeV3DataModel {
    private static final String TAG = "BLEUpgradeV3DataModel";

    /**
     * Message codes posted to the handler by prepareForFirmwareFile and packageFileInfo; the code
     * handling them must use the same values.
     */
    private static final int MSG_BLE_UPGRADE_CACHE_READY = 302;
    private static final int MSG_BLE_UPGRADE_CACHE_ERROR = 303;

    private byte[] mFirmFile;  //缓存内存中的固件
    /**
     * Byte offset of the next chunk in mFirmFile; getRequestPackageData advances it and
     * setOffsetIndex replaces it when resuming.
     */
    private int offsetIndex = 0;  //已发送包的偏移
    /**
     * Upper bound on each chunk's payload bytes; setMaximum keeps it at 10 or more.
     */
    private int maximum = 10; //分包数据的最大长度

    private int mIndex;//分包的索引,从0开始
    /**
     * Filled right-aligned by prepareForFirmwareFile, so "1.2" gives {0,0,1,2}.
     */
    private byte[] bVersion = new byte[]{0, 0, 0, 0}; //四个字节的版本号
    private byte[] md5Value;
    private String mPackagePath;  //bin包的路径
    private String version;  //bin版本号
    private Handler mHandler;
    private int type;  //固件类型

    public BLEUpgradeV3DataModel(SafeHandler handler, int type, String version, String path) {
        this.mHandler = handler;
        this.version = version;
        this.type = type;
        this.mPackagePath = path;
        mIndex = 0;
    }

    /**
     * 获取待发送的下一条请求消息数据，包含的数据如下：
     * 1 字节的固件类型
     * 2 字节的消息索引
     * 2 字节的负载长度
     * 2 字节的负载的crc16校验码
     * N 字节的负载数据
     * 已发送完毕时返回 null
     */
    public byte[] getRequestPackageData() {
        L.i(TAG, "getRequestPackage: index = " + mIndex
                + ", offset = " + offsetIndex
                + ", length = " + mFirmFile.length
                + ", percent = " + (offsetIndex * 1.0f / mFirmFile.length));

        if (offsetIndex >= mFirmFile.length) {  //已经发送完毕
            L.d(TAG, "getRequestPackage:  send Over");
            return null;
        }
        // The offset advances by the length actually returned, not by maximum. Example: a 25-byte
        // file with maximum 10 yields chunks of 10, 10 and 5 bytes with indices 0, 1 and 2, then
        // null.
        byte[] content = ByteUtil.subByte(mFirmFile, offsetIndex, maximum);
        //更新offsetIndex
        offsetIndex += content.length;

        // The index written is the value before the increment below, so the first chunk after a
        // reset carries 0.
        byte[] cmdType = TByteUtil.int2TwoBytes(mIndex);
        byte[] cmdLen = TByteUtil.int2TwoBytes(content.length); //负载长度
        byte[] crc16 = CRCUtils.getCRC16(content);

        mIndex++;
        List<byte[]> list = new ArrayList<>();
        list.add(new byte[]{(byte) type});
        list.add(cmdType);
        list.add(cmdLen);
        list.add(crc16);
        list.add(content);
        byte[] re = ByteUtil.mergeByteList(list);
        return re;
    }

    /**
     * FILE_INFO 固件信息
     * 	1 字节的固件类型
     * 	版本字符串的字节
     * 	4 字节的版本号
     * 	固件 MD5 校验码
     * 	4 字节的文件长度
     * 	4 字节的文件 CRC32 校验
     * 固件未缓存时返回 null
     */
    public byte[] packageFileInfo(String version) {
        if (mFirmFile == null) {
            // Reports the missing cache to the handler as well as returning null.
            mHandler.sendEmptyMessage(MSG_BLE_UPGRADE_CACHE_ERROR);
            return null;
        }
        List<byte[]> list = new ArrayList<>();
        list.add(new byte[]{(byte) type});
        // The version string goes in with no length field, so its byte count decides where the
        // following fields start.
        list.add(ASCUtils.stringToByte(version));
        list.add(bVersion);
        list.add(md5Value);
        byte[] fileLen = TByteUtil.intToByteArray(mFirmFile.length);
        list.add(fileLen);
        // The CRC32 covers the whole cached file, the same checksum getFileAccessIndex applies to
        // the device's received prefix.
        byte[] crc32 = TByteUtil.intToByteArray(CRC32Utils.getCrc(mFirmFile));
        list.add(crc32);
        byte[] body = ByteUtil.mergeByteList(list);
        return body;
    }


    /**
     * Returns the device's received length when the CRC32 of that many leading bytes of the cached
     * file equals the CRC32 the device reported, otherwise 0. Any exception, such as no cached
     * file, also gives 0.
     */
    public int getFileAccessIndex(OTAFileRep otaFileRep) {
        //设备给出已接收的数据长度及其CRC32，进行比对，相同就接着传
        try {
            int alreadyLen = otaFileRep.alreadyLength;
            byte[] temp = ByteUtil.subByte(mFirmFile, 0, alreadyLen);
            long tempCrc = CRC32Utils.getCrc(temp);
            if (tempCrc == otaFileRep.alreadyCRC32) {
                return alreadyLen;
            } else {
                L.e(TAG, "getFileAccessIndex:  crc32 is not equal ，start from 0");
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getType() {
        return type;
    }

    /**
     * 获取升级进度[0-100]
     *
     */
    public int getUpgradePercent() {
        // Returns 0 until the first chunk of the current run is taken; after that the percentage
        // is truncated, e.g. offset 5 of 25 bytes gives 20.
        if (mIndex == 0) {
            return 0;
        }
        return (int) (offsetIndex * 1.0f / mFirmFile.length * 100);
    }

    /**
     * 准备缓存
     */
    public void prepareForFirmwareFile() {

        // Reading, version parsing and hashing run on the executor, and results reach the caller
        // only through handler messages, so callers should wait for the ready message before
        // building packets.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "getExecutorService ...execute " +
                        " mPackagePath " + mPackagePath);
                File file = new File(mPackagePath);
                if (!file.exists()) {
                    L.d(TAG, "bin file not exist. ");
                    mHandler.sendEmptyMessage(MSG_BLE_UPGRADE_CACHE_ERROR);
                    return;
                }
                try {
                    //版本号标记
                    String[] numbers = version.split("\\.");
                    //重置
                    Arrays.fill(bVersion, (byte) 0);
                    //设置
                    int len = numbers.length;
                    // Fills from the last byte backward, so "1.2.3" gives {0,1,2,3}. Each part is
                    // cast to one byte. A non-numeric part, or more than four parts, throws and
                    // ends in the error message.
                    for (int i = 0; i < len; i++) {
                        bVersion[3 - i] = (byte) Integer.parseInt(numbers[len - 1 - i]);
                    }

                    // The whole file is held in memory, and its length sets the array size.
                    Long length = file.length();
                    mFirmFile = new byte[length.intValue()];
                    FileInputStream in = new FileInputStream(file);
                    int re;
                    try {
                        re = in.read(mFirmFile);
                    } finally {
                        in.close();
                    }
                    // An empty file is reported as an error instead of being hashed.
                    if (mFirmFile.length == 0) {
                        mHandler.sendEmptyMessage(MSG_BLE_UPGRADE_CACHE_ERROR);
                        return;
                    }
                    MessageDigest md5 = MessageDigest.getInstance("MD5");
                    md5Value = md5.digest(mFirmFile);
                    L.d(TAG, "read ok,send a  MSG_BLE_UPGRADE_CACHE_READY re = " + re + ", md5 = " + DataParser.bytesToString(md5Value));
                    mHandler.sendEmptyMessage(MSG_BLE_UPGRADE_CACHE_READY);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_BLE_UPGRADE_CACHE_ERROR);
                }
            }
        });
    }


    /**
     * Applies the offset chosen by getFileAccessIndex and resets the chunk index, so numbering
     * restarts at 0 from that offset.
     */
    public void setOffsetIndex(int offsetIndex) {
        L.d(TAG, "setOffsetIndex() called with: offsetIndex = [" + offsetIndex + "]");
        this.offsetIndex = offsetIndex;
        mIndex = 0;
    }

    /**
     * 设置分包大小上限（不小于10）
     */
    public void setMaximum(int maximum) {
        // Values below 10 are raised to 10.
        this.maximum = maximum >= 10 ? maximum : 10;
    }
}
