/*
 * Runs one BLE data-channel session: openDataChannel writes a start command, and the device's
 * notifications then arrive at onNotificationReceived, which dispatches on the first byte. 0x04
 * frames collect into perPackage until a 0x05 frame checks that chunk's index, length and CRC32,
 * and the merged chunk joins allPackages. A 0x07 frame checks the whole transfer; the records are
 * then parsed, in version 1 chunk by chunk and otherwise from all bytes at the end, and uploaded
 * in batches of at most 100. A main-looper Handler holds the 20 s inactivity timeout and the
 * version-1 fallback upload, and notifyError or notifySuccess cancel both and reset isRunning.
 * setInfo must run before openDataChannel, or opening fails with 258.
 */
package com.tuya.sdk.ble.core.channel;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.CRC32Utils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 数据通道：接收设备分包上报的数据，校验后解析并批量上传到服务器。
 */

public class ChannelController {

    /**
     * Inactivity limit: each notification restarts it, and when it expires the session ends with
     * error 265.
     */
    private static final long TIME_OUT = 20 * 1000L;
    /**
     * Delay of the version-1 fallback upload, restarted after each chunk that passes the 0x05
     * checks.
     */
    private static final long TIME_OUT_UPLOAD = 10 * 1000L;

    private static final String TAG = "tyble_ChannelController";

    private BLEBusiness mBLEBusiness;

    private ChannelDataCache dataCache;

    private DataChannelListener dataChannelListener;

    /**
     * Payloads of the 0x04 data frames of the current chunk, without their command byte; cleared
     * by a chunk header and after a chunk is stored.
     */
    private List<byte[]> perPackage = new ArrayList<>();

    /**
     * Every chunk that passed the index, length and CRC checks, in arrival order, including chunks
     * the version-1 parser rejected; merged at 0x07 for the total check.
     */
    private List<byte[]> allPackages = new ArrayList<>();

    /**
     * Set by openDataChannel and cleared only by notifyError or notifySuccess, so a second open is
     * refused while a session is active.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    private String mAddress;

    /**
     * Index from the latest chunk header; the 0x05 frame must repeat it or the chunk is rejected
     * with result 1.
     */
    private int mIndex;

    /**
     * Used only in version 1: parsed from the first stored chunk, after which later chunks append
     * their records to its batchDps.
     */
    private DataParseBean describeBean;

    /**
     * Taken from the 0x01 frame; 1 selects incremental parsing, and any other value defers parsing
     * until the 0x07 check succeeds.
     */
    private int version = 0;

    /**
     * Bound to the main looper, so both runnables and the parse result run on the main thread;
     * removeCallbacksAndMessages(null) cancels all of them at once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyError(265, "time out");
        }
    };

    /**
     * Uploads whatever describeBean holds when no 0x07 frame arrives within 10 s of the last
     * accepted chunk.
     */
    private Runnable timeOutUploadRunnable = new Runnable() {
        @Override
        public void run() {
            uploadToServerV1();
        }
    };

    {
        mBLEBusiness = new BLEBusiness();
        dataCache = new ChannelDataCache();
    }

    /**
     * The address is used for every write, log entry and parser call; the device id goes to the
     * cache that the upload path reads it from.
     */
    public void setInfo(String mAddress, String devId) {
        this.mAddress = mAddress;
        dataCache.setInfo(devId, mAddress);
    }

    public void onNotificationReceived(byte[] value) {
        L.d(TAG, "onNotificationReceived() value = [" + DataParser.bytesToString(value) + "]");
        if (value == null || value.length == 0) {
            return;
        }

        int code = value[0] & 0xff;
        // Any notification, even one with an unknown code, restarts the inactivity timeout.
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.postDelayed(timeOutRunnable, TIME_OUT);

        if (code == 1) {
            parseCode01(value);
        } else if (code == 4) {
            parseCode04(value);
        } else if (code == 5) {
            parseCode05(value);
        } else if (code == 7) {
            //0x07: all data  check
            // 0x00->success
            // 0x01->length error
            // 0x02->crc error
            mHandler.removeCallbacksAndMessages(null);
            // With both timers cancelled just above, this final check decides the rest of the
            // session, and only a later notifyError or notifySuccess ends it.
            parseCode07(value);
        } else if (code == 10) {
            // 0x0A is the device's answer to the stop command written by closeDataChannel.
            notifySuccess("stop success");
        }
    }

    /**
     * Codes used here: 258 write or address failure, 260 busy, 261 no device id, 262 parse, 263
     * upload, 264 data check, 265 timeout.
     */
    private void notifyError(int code, String msg) {
        mHandler.removeCallbacksAndMessages(null);
        isRunning.set(false);
        if (dataChannelListener != null) {
            dataChannelListener.onFail(code, msg);
        }
    }

    private void notifySuccess(String msg) {
        mHandler.removeCallbacksAndMessages(null);
        isRunning.set(false);
        if (dataChannelListener != null) {
            dataChannelListener.onSuccess(msg);
        }
    }

    /**
     * Checks run in order: address, then busy state, and only then is the session marked running,
     * the timeout armed and the listener stored.
     */
    public void openDataChannel(DataChannelListener dataChannelListener) {

        saveBatchData("openDataChannel  =");
        // This fails before isRunning is set and without storing the listener, so a later call can
        // still succeed.
        if (TextUtils.isEmpty(mAddress)) {
            if (dataChannelListener != null) {
                dataChannelListener.onFail(258, "ERROR_BLE_ERROR");
            }
            saveBatchData("check uuid error  ERROR_BLE_ERROR");
            return;
        }

        // The new listener is not stored, so the running session keeps reporting to the earlier
        // one.
        if (isRunning.get()) {
            L.d(TAG, "openDataChannel: already in transform data,please wait");
            if (dataChannelListener != null) {
                dataChannelListener.onFail(258, "already in transform data,please wait");
            }
            return;
        }

        isRunning.set(true);

        mHandler.postDelayed(timeOutRunnable, TIME_OUT);

        this.dataChannelListener = dataChannelListener;

        // Buffers, describeBean and version from an earlier run are dropped until the next 0x01
        // and head chunk set them again.
        allPackages.clear();
        perPackage.clear();
        describeBean = null;
        version = 0;
        sendChannelData(ChannelCode.applyDeviceStart());
    }

    /**
     * Leaves isRunning and the timers untouched; the session ends when the device answers with
     * 0x0A or the timeout fires.
     */
    public void closeDataChannel() {
        sendChannelData(ChannelCode.applyDeviceStop());
    }

    private void sendChannelData(byte[] data) {
        L.d(TAG, "sendData... " + DataParser.bytesToString(data));
        saveBatchData("sendData: " + DataParser.bytesToString(data));
        // A nonzero response code ends the session through notifyError with 258; a successful
        // write is not reported.
        BLEToolManager.getInstance().getTool().write(mAddress, TuyaUUIDs.DC_WRITE_SERVICE, TuyaUUIDs.DC_WRITE_CHARACTER_UUID, data, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                if (code != 0) {
                    notifyError(258, "ERROR_BLE_ERROR");
                    saveBatchData("[ERROR] command send FAIL code =  " + code);
                }
            }
        });
    }

    /**
     * Expects five bytes: code, version, result and two bytes that are not read. For example 01 01
     * 00 xx xx sets version 1 and lets the transfer go on; other lengths, and results above 2,
     * change nothing.
     */
    private void parseCode01(byte[] data) {
        if (data.length == 5) {
            version = val(data[1]);
            int result = val(data[2]);
            if (result == 0) { //normal start transform data
                saveBatchData("[Code01]receive: " + DataParser.bytesToString(data) + ", normal start transform data");
            } else if (result == 1) { //no more data

                saveBatchData("[Code01]receive: " + DataParser.bytesToString(data) + ", WARNING!!! no more data");
                notifySuccess("no more data");
            } else if (result == 2) { // ERROR_BLE_BUSY
                saveBatchData("[Code01]receive: " + DataParser.bytesToString(data) + ", WARNING!!!ERROR_BLE_BUSY");

                notifyError(260, "ERROR_BLE_BUSY");
            }
        }
    }

    /**
     * A 20-byte frame with 55 aa 5a a5 in bytes 1 to 4 is a chunk header, whose bytes 5 and 6 give
     * a big-endian index, so 00 03 gives 3. Any other 0x04 frame is data.
     */
    private void parseCode04(byte[] data) {
        if (data.length == 20) {
            int code55 = val(data[1]);
            int codeaa = val(data[2]);
            int code5a = val(data[3]);
            int codea5 = val(data[4]);

            if (code55 == 0x55 && codeaa == 0xaa && code5a == 0x5a && codea5 == 0xa5) {
                mIndex = ((data[5] & 0xff) << 8) | (data[6] & 0xff);

                L.d(TAG, "parseCode04() called package index = [" + this.mIndex + "]");
                saveBatchData("[Code04] called package index = [" + this.mIndex + "]");
                // A header starts a fresh chunk, so partial data from an earlier chunk is
                // discarded.
                perPackage.clear();
            } else {
                perPackage.add(ByteUtils.get(data, 1));
                L.d(TAG, "parseCode04() index = [" + this.mIndex + "]," + "dataList size  = [" + this.perPackage.size() + "]");
            }
        } else {
            perPackage.add(ByteUtils.get(data, 1));
            L.d(TAG, "parseCode04() index = [" + this.mIndex + "]," + "dataList size  = [" + this.perPackage.size() + "]");
        }
    }

    private void parseCode05(byte[] data) {
        byte[] monthBytes = ByteUtil.mergeByteList(perPackage);
        int check = checkPerBigPackageData(monthBytes, data);
        // A failed check is answered with its code, and the chunk is neither parsed nor stored.
        if (check != 0) {
            sendChannelData(ChannelCode.checkPerPackageResult(check));
            return;
        }
        if (version == 1) {
            // The first stored chunk is the head that gives the time dp id and the dp descriptions
            // that every later chunk is parsed against.
            if (allPackages.size() == 0) {
                DataParseBean describeBean = DpDataParser.parseHead(mAddress, monthBytes);
                if (describeBean != null) {
                    this.describeBean = describeBean;
                } else {
                    // Parse failures reuse result 3, but unlike a failed check the chunk is still
                    // added to allPackages below.
                    check = 3;
                }
            } else {
                if (describeBean != null) {
                    List<DataParseBean.BatchDps> dataPoints = DpDataParser.parseDataBean(mAddress, monthBytes, this.describeBean.timeDpId, this.describeBean.dpDesList);

                    if (dataPoints != null) {
                        if (this.describeBean.batchDps == null) {
                            this.describeBean.batchDps = new ArrayList<>();
                        }
                        this.describeBean.batchDps.addAll(dataPoints);
                    } else {
                        check = 3;
                    }
                } else {
                    check = 3;
                }
            }
        }
        allPackages.add(monthBytes);
        this.perPackage.clear();
        L.i(TAG, "parseCode05:  check = " + check);
        saveBatchData("[Code05]  check = " + check + ";(0x00->success；0x01->index error；0x02->length error)");

        sendChannelData(ChannelCode.checkPerPackageResult(check));

        // In version 1, each accepted chunk pushes the fallback upload back by a further 10 s.
        mHandler.removeCallbacks(timeOutUploadRunnable);
        if (version == 1) {
            mHandler.postDelayed(timeOutUploadRunnable, TIME_OUT_UPLOAD);
        }

    }


    /**
     * Reads a 9-byte frame of code, 2-byte index, 2-byte length and 4-byte CRC32, all big-endian;
     * for example 00 03 01 00 means index 3 and length 256. Returns 1, 2 or 3 for the first
     * mismatch found, and 0 otherwise, including for frames of any other length.
     */
    private int checkPerBigPackageData(byte[] monthBytes, byte[] data) {
        if (data.length == 9) {
            int index = (val(data[1]) << 8) | val(data[2]);
            int length = (val(data[3]) << 8) | val(data[4]);

            if (index != mIndex) {
                L.e(TAG, "parseCode05 checkData: index error");
                return 1;
            } else if (length != monthBytes.length) {
                L.e(TAG, "parseCode05 checkData: lenght error");
                return 2;
            } else {
                int value = (val(data[5]) << 24) | (val(data[6]) << 16) | (val(data[7]) << 8) | val(data[8]);
                L.i(TAG, "parseCode05: crc = " + value + ",  crc32 = " + CRC32Utils.getCrc(monthBytes)
                        + ",length = " + monthBytes.length + ", crc32 = " + ByteUtil.crc32(monthBytes));
                if (value != CRC32Utils.getCrc(monthBytes)) {
                    return 3;
                }
            }
        }
        return 0;
    }

    /**
     * Reads a 9-byte frame holding a 4-byte total length and a 4-byte CRC32 of all stored chunks
     * joined together; the result is 0 on match, 1 for a wrong length or frame size, 2 for a CRC
     * mismatch.
     */
    private void parseCode07(byte[] dataAll) {
        int check;
        byte[] allBytes = ByteUtil.mergeByteList(allPackages);

        if (dataAll.length == 9) {

            int length = (val(dataAll[1]) << 24) | val(dataAll[2]) << 16 | (val(dataAll[3]) << 8) | val(dataAll[4]);

            int value = (val(dataAll[5]) << 24) | (val(dataAll[6]) << 16) | (val(dataAll[7]) << 8) | val(dataAll[8]);
            L.i(TAG, "parseCode07:  crc = " + value + "，calc crc = " + CRC32Utils.getCrc(allBytes) + "， length= " + length);
            if (allBytes.length == length) {
                if (value == CRC32Utils.getCrc(allBytes)) {
                    check = 0;
                } else {
                    check = 2;
                }
            } else {
                check = 1;
            }
        } else {
            check = 1;
        }

        L.i(TAG, "parseCode07:  check = " + check);
        saveBatchData("[Code07] all data  check = " + check + "（0x00->success 0x01->length error 0x02->crc error）");

        sendChannelData(ChannelCode.checkPackageResult(check));

        // Version 1 uploads its incrementally parsed records whatever the total check said; other
        // versions parse only after a passing check.
        if (version == 1) {
            uploadToServerV1();
        } else {
            if (check == 0) {
                parseBytes(allBytes);
            } else {
                notifyError(264, "ERROR_DATA_CHECK");
            }
        }

    }

    /**
     * Clears the handler first so the fallback cannot run this again; at least one parsed record
     * is needed, else the session fails with 264.
     */
    private void uploadToServerV1() {
        mHandler.removeCallbacksAndMessages(null);
        if (describeBean != null && describeBean.batchDps != null && describeBean.batchDps.size() > 0) {
            String devId = dataCache.getDeviceId();
            if (devId == null) {
                notifyError(261, "ERROR_BLE_NO_DEV_ID");
                return;
            }

            uploadToServer(devId, describeBean.batchDps);
        } else {
            notifyError(264, "ERROR_DATA_CHECK");
        }

    }

    /**
     * Parsing runs on the AsyncTask pool and its result is posted back to the main handler, so the
     * upload and the listener calls happen on the main thread; the returned 0 is not used.
     */
    private int parseBytes(final byte[] allBytes) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final DataParseBean parseBean = DpDataParser.parseDescribeBean(mAddress, allBytes);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (parseBean != null) {
                            String devId = dataCache.getDeviceId();
                            if (devId == null) {
                                notifyError(261, "ERROR_BLE_NO_DEV_ID");
                                return;
                            }
                            saveBatchData("[parse][SUCCESS] parseBean.batchDps = " + parseBean.batchDps.size());
                            uploadToServer(devId, parseBean.batchDps);
                        } else {
                            saveBatchData("[parse][ERROR] Observer onError something wrong ");
                            notifyError(262, "ERROR_DATA_PARSE");
                        }
                    }
                });
            }
        });

        return 0;
    }

    /**
     * Sends at most 100 records per request and calls itself on success until dpsList is empty,
     * then reports "true"; on a failure the batch and the unsent rest go to the fail cache.
     */
    private void uploadToServer(final String devId, final List<DataParseBean.BatchDps> dpsList) {
        L.d(TAG, "uploadToServer() called with: deviceId = [" + devId + "], dpsList = [" + dpsList.size() + "]");
        final List<DataParseBean.BatchDps> subset = getSubsetBatchDps(dpsList);
        // An empty batch means every record was sent, which ends the upload loop.
        if (subset.size() == 0) {
            notifySuccess("true");
            saveBatchData("[upload] data upload over");
        } else {
            saveBatchData("[upload] uploadToServer size = " + subset.size() + ", data = " + JSON.toJSONString(subset));

            mBLEBusiness.bleBatchDpsReport(devId, devId, JSON.toJSONString(subset), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMsg) {
                    // 上传失败，返回失败并缓存
                    subset.addAll(dpsList);
                    // The failed batch and every record not yet sent are cached together, and
                    // dpsList is emptied so nothing further is sent.
                    dpsList.clear();
                    dataCache.saveToFailCache(subset);
                    saveBatchData("[upload][ERROR] size = " + subset.size() + ",  msg = " + bizResponse.getErrorCode() + "  " + bizResponse.getErrorMsg());
                    notifyError(263, "ERROR_DATA_UPLOAD");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Boolean result, String errorMsg) {
                    L.d(TAG, "upload bleDeviceDpReport  onSuccess " + result);
                    // 上传成功。继续判断还有没有数据
                    uploadToServer(devId, dpsList);
                    // This line runs after the recursive call, so for the last batch it is logged
                    // after the "data upload over" entry.
                    saveBatchData("[upload][SUCCESS] upload size = " + subset.size() + "： upload result " + result);
                }
            });
        }
    }

    //每次从列表头部取出最多100条记录
    private List<DataParseBean.BatchDps> getSubsetBatchDps(List<DataParseBean.BatchDps> dpsList) {
        // A null or empty list gives an empty batch, which uploadToServer treats as finished.
        if (dpsList == null || dpsList.size() == 0) {
            return new ArrayList<>();
        } else {
            // For 250 records the calls take 100, 100 and 50, and the fourth call gets an empty
            // batch.
            int count = dpsList.size() > 100 ? 100 : dpsList.size();
            List<DataParseBean.BatchDps> subDpsList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                // Records are removed from the caller's list, so each call consumes what it sends.
                subDpsList.add(dpsList.remove(0));
            }
            return subDpsList;
        }
    }

    /**
     * Adds the line to the batch log kept under this device address.
     */
    private void saveBatchData(String content) {
        BusinessLog.mInstance.saveBatchLog(mAddress, content);
    }

    /**
     * Unsigned value from 0 to 255, so (byte) 0xAA gives 170 rather than -86.
     */
    private int val(byte data) {
        return data & 0xff;
    }
}
