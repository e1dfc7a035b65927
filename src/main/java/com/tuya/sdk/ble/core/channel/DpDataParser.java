/*
 * Decodes binary frames into BatchDps records. A frame starts with four fixed marker bytes and a
 * little-endian length, followed by a description made of type-length-value items: product id, DP
 * layout, time DP id, uuid, OTA description and per-DP filter values. After the description come
 * fixed-size DP records laid out as the description states. parseDescribeBean decodes the
 * description and the records from one frame. parseHead decodes only the description, and accepts
 * it only when no bytes follow it. parseDataBean decodes record bytes against a layout and time DP
 * id supplied by the caller, such as those from parseHead. Every step logs through BusinessLog,
 * keyed by the device address.
 */
package com.tuya.sdk.ble.core.channel;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.BusinessLog;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.sdk.ble.core.bean.DataParseBean.BatchDps;
import com.tuya.sdk.ble.core.bean.DataParseBean.DpDesBean;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.BLEDataConvert;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.calverex.smart.android.common.utils.HexUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DpDataParser {
    /**
     * Widens a signed byte to 0..255, so that for example (byte) 0xAA compares equal to 0xAA.
     */
    private static int val(byte n) {
        return (n & 0xff);
    }

    /**
     * Returns the parsed description only for a frame longer than 8 bytes with the marker, a
     * positive length, a full description and nothing after it. In every other case it returns
     * null.
     */
    public static DataParseBean parseHead(String address,byte[] data) {
        if (data.length > 8) {
            DataParseBean<BatchDps> result = new DataParseBean<>();
            boolean isNormal = (val(data[0]) == 0xAA &&
                    val(data[1]) == 0xBB
                    && val(data[2]) == 0xCC
                    && val(data[3]) == 0xDD);
            if (!isNormal) {
                return null;
            }
            // little-endian description length
            int head = (val(data[4]) |
                    val(data[5]) << 8 |
                    val(data[6]) << 16 |
                    val(data[7]) << 24);
            // If byte 7 has its top bit set, the assembled int is negative and the frame is
            // rejected, as is a declared length of zero.
            if (head <= 0) {
                return null;
            }
            byte[] desData = ByteUtil.subByte(data, 8, head);
            // The frame is rejected unless the extracted description is exactly head bytes long.
            if (desData.length != head) {
                return null;
            }
            ByteBuffer byteBuffer = ByteBuffer.wrap(desData);
            try {
                // Each description item is one type byte, one length byte (0..255) and that many
                // value bytes. Unknown types are skipped over, and an item cut short throws
                // BufferUnderflowException, which keeps whatever was parsed so far.
                while (byteBuffer.remaining() > 0) {
                    int desType = byteBuffer.get() & 0xFF;
                    int desLength = byteBuffer.get() & 0xFF;
                    byte[] desValue = new byte[desLength];
                    byteBuffer.get(desValue);
                    if (desType == 0) {
                        result.pid = ASCUtils.byteToString(desValue);
                    } else if (desType == 1) {
                        // The DP layout is a run of 3-byte triples: dp id, value type, value
                        // length. Trailing bytes that don't make a full triple are ignored; for
                        // example, 7 value bytes give two descriptors.
                        List<DpDesBean> dpDesBeans = new ArrayList<>(desValue.length / 3);
                        int count = 0;
                        while (count + 2 < desValue.length) {
                            DpDesBean dpDesBean = new DpDesBean();
                            dpDesBean.dpId = desValue[count] &0xFF;
                            dpDesBean.type = desValue[count + 1] &0xFF;
                            dpDesBean.length = desValue[count + 2] &0xFF;
                            dpDesBeans.add(dpDesBean);
                            count = count + 3;
                        }
                        result.updateDpDesBean(dpDesBeans);

                    } else if (desType == 2) {
                        if (desValue.length > 0) {
                            // Only the first byte of a time item is used as the time DP id.
                            result.timeDpId = desValue[0] &0xFF;
                        }
                    } else if (desType == 3) {
                        result.uuid = ASCUtils.byteToString(desValue);
                    } else if (desType == 4) {
                        result.otaDes = ASCUtils.byteToString(desValue);
                    } else if (desType == 5) {
                        // Filter items are variable length: dp id, value length, value bytes. For
                        // example, 05 01 00 gives dp 5 with a one-byte filter value of 0.
                        List<DpDesBean> dpDesBeans = new ArrayList<>();
                        ByteBuffer byteBufferDesFilter1 = ByteBuffer.wrap(desValue);
                        while (byteBufferDesFilter1.remaining() > 0) {
                            DpDesBean dpDesBeanFilter = new DpDesBean();
                            dpDesBeanFilter.dpId = byteBufferDesFilter1.get() & 0xFF;
                            dpDesBeanFilter.length = byteBufferDesFilter1.get() & 0xFF;
                            byte dpF[] = new byte[dpDesBeanFilter.length];
                            byteBufferDesFilter1.get(dpF);
                            dpDesBeanFilter.filterValue = dpF;
                            dpDesBeans.add(dpDesBeanFilter);
                        }
                        result.updateDpDesBeanFilter(dpDesBeans);
                    }
                }
            } catch (BufferUnderflowException e) {
                e.printStackTrace();
                String message = e.getMessage();
                saveBatchData(address,"[parse1][ERROR] parse describe exception " + message);
            }
            saveBatchData(address,"[parse1][des] pid = " + result.pid);
            saveBatchData(address,"[parse1][des] timeDpId = " + result.timeDpId);
            saveBatchData(address,"[parse1][des] uuid = " + result.uuid);
            saveBatchData(address,"[parse1][des] otaDes = " + result.otaDes);
            saveBatchData(address,"[parse1][des] dpDesList \n" + result.dpDesList);
            byte[] data1 = ByteUtil.subByteScope(data, 8 + head, data.length);
            saveBatchData(address,"[parse1][data] data.length  " + data1.length);
            // A frame that carries record bytes after the description is rejected here; such
            // frames are meant for parseDescribeBean.
            if (data1.length> 0) {
                return null;
            }
            return result;
        }
        return null;

    }

    /**
     * Records are decoded against dpDesBeans in list order, and time_stamp is compared with each
     * dp id to find the time DP. Returns null when data1 has 8 bytes or fewer, when no layout is
     * given, when a descriptor has length 0, or when the last record is cut short.
     */
    public static List<BatchDps> parseDataBean(String address,byte[] data1,int time_stamp,List<DpDesBean> dpDesBeans) {
        if (data1.length > 8) {
            saveBatchData(address,"[parse1][data] data.length  " + data1.length);
            try {

                ByteBuffer wrap = ByteBuffer.wrap(data1);


                // No layout means there is no record size, so no bytes can be decoded.
                if (dpDesBeans == null || dpDesBeans.size() == 0) {
                    return null;
                }
                int dpSize = dpDesBeans.size();
                List<BatchDps> batchDpsList = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // Each pass reads one record, made of every descriptor's value in order, so one
                // record is the sum of the lengths. For example, with layout (1, type 1, len 1),
                // (3, type 8, len 1), bytes 01 FF 00 05 give {"1":true,"3":255} and then
                // {"1":false,"3":5}.
                while (wrap.remaining() > 0) {
                    BatchDps batchDpsData = new BatchDps();
                    Map dpHashMap = new HashMap();
                    for (int i = 0; i < dpSize; i++) {
                        // A zero-length field would consume no bytes; if every field had length 0,
                        // the outer loop would never advance, so the whole parse is abandoned.
                        if (dpDesBeans.get(i).length == 0) {
                            return null;
                        }
                        byte[] dpValueAll = new byte[dpDesBeans.get(i).length];
                        wrap.get(dpValueAll);
                        int dpId = dpDesBeans.get(i).dpId;
                        int dpType = dpDesBeans.get(i).type;
                        // A value equal to that DP's filter value is left out of the record.
                        if (dpDesBeans.get(i).filterValue != null && Arrays.equals(dpValueAll, dpDesBeans.get(i).filterValue)) {
                            continue;
                        }
                        // The time DP sets the record's time and is not put into the dps map.
                        if (time_stamp == dpId) {
                            batchDpsData.setDpsTime(parseDpTime(dpValueAll));
                            continue;
                        }
                        if (dpType == 0) {
                            dpHashMap.put(String.valueOf(dpId), HexUtil.bytesToHexString(dpValueAll));
                        } else if (dpType == 1) {   //bool value
                            // Any non-zero first byte counts as true.
                            dpHashMap.put(String.valueOf(dpId), dpValueAll[0] == 0 ? false : true);
                        } else if (dpType == 2) {

                            dpHashMap.put(String.valueOf(dpId), BLEDataConvert.byteArray2Int(dpValueAll));

                        } else if (dpType == 3) {   //string value
                            dpHashMap.put(String.valueOf(dpId), ASCUtils.byteToString(dpValueAll));
                        } else if (dpType == 4) {
                            dpHashMap.put(String.valueOf(dpId), HexUtil.bytesToHexString(dpValueAll));
                        } else if (dpType == 7) {   //char
                            ByteBuffer byteBuffer = ByteBuffer.wrap(dpValueAll);
                            // getChar reads the first two bytes big-endian and throws
                            // BufferUnderflowException if the field is shorter.
                            dpHashMap.put(String.valueOf(dpId), byteBuffer.getChar());
                        } else if (dpType == 8) {   //unsigned byte
                            int u8 = ByteUtil.getUnsignedByte(dpValueAll[0]);
                            dpHashMap.put(String.valueOf(dpId), u8);
                        } else if (dpType == 9) {   //short
                            ByteBuffer byteBuffer = ByteBuffer.wrap(dpValueAll);
                            // Reads the first two bytes as a big-endian signed short; a shorter
                            // field throws BufferUnderflowException.
                            dpHashMap.put(String.valueOf(dpId), byteBuffer.getShort());
                        } else if (dpType == 10) {   //unsigned short
                            ByteBuffer byteBuffer = ByteBuffer.wrap(dpValueAll);
                            int u16 = ByteUtil.getUnsignedByte(byteBuffer.getShort());
                            dpHashMap.put(String.valueOf(dpId), u16);
                        }
                    }
                    String s = JSON.toJSONString(dpHashMap);
                    // A record whose fields were all filtered out, or all taken by the time DP,
                    // serializes to "{}" and is dropped.
                    if (!TextUtils.equals(s, "{}")) {
                        if (TextUtils.isEmpty(batchDpsData.getDpsTime())) {
                            // A record without a time DP value is stamped with the current time in
                            // epoch seconds.
                            batchDpsData.setDpsTime(String.valueOf(System.currentTimeMillis() / 1000L));
                            saveBatchData(address,"[parse1][data] fill time= " +String.valueOf(System.currentTimeMillis() / 1000L));
                        }
                        batchDpsData.setDps(s);
                        batchDpsList.add(batchDpsData);
                    }
                    sb.append("[parse1][data] " + "dps = " + s+"\n");
                }
                saveBatchData(address,sb.toString());
                return batchDpsList;

            } catch (BufferUnderflowException e) {
                e.printStackTrace();
                String message = e.getMessage();
                saveBatchData(address,"[parse1][ERROR] parse data exception " + message);
            }
        }
        return null;
    }

    /**
     * Decodes a frame's description and any records after it in one pass. It returns the
     * description even when there is no layout or the records fail to parse, in which case
     * batchDps stays unset. It returns null for frames of 8 bytes or fewer, without the marker,
     * with a non-positive or short description, or with a zero-length descriptor.
     */
    public static DataParseBean parseDescribeBean(String address,byte[] data) {
        if (data.length > 8) {
            DataParseBean<BatchDps> result = new DataParseBean<>();
            boolean isNormal = (val(data[0]) == 0xAA &&
                    val(data[1]) == 0xBB
                    && val(data[2]) == 0xCC
                    && val(data[3]) == 0xDD);
            if (!isNormal) {
                return null;
            }
            // little-endian description length
            int head = (val(data[4]) |
                    val(data[5]) << 8 |
                    val(data[6]) << 16 |
                    val(data[7]) << 24);
            // A negative value here means byte 7 had its top bit set; zero means no description.
            if (head <= 0) {
                return null;
            }
            byte[] desData = ByteUtil.subByte(data, 8, head);
            if (desData.length != head) {
                return null;
            }
            ByteBuffer byteBuffer = ByteBuffer.wrap(desData);
            try {
                // The same type-length-value walk as in parseHead; a truncated item keeps the
                // fields parsed before it.
                while (byteBuffer.remaining() > 0) {
                    int desType = byteBuffer.get() & 0xFF;
                    int desLength = byteBuffer.get() & 0xFF;
                    byte[] desValue = new byte[desLength];
                    byteBuffer.get(desValue);
                    if (desType == 0) {
                        result.pid = ASCUtils.byteToString(desValue);
                    } else if (desType == 1) {
                        List<DpDesBean> dpDesBeans = new ArrayList<>(desValue.length / 3);
                        int count = 0;
                        while (count + 2 < desValue.length) {
                            DpDesBean dpDesBean = new DpDesBean();
                            dpDesBean.dpId = desValue[count] &0xFF;
                            dpDesBean.type = desValue[count + 1] &0xFF;
                            dpDesBean.length = desValue[count + 2] &0xFF;
                            dpDesBeans.add(dpDesBean);
                            count = count + 3;
                        }
                        result.updateDpDesBean(dpDesBeans);

                    } else if (desType == 2) {
                        if (desValue.length > 0) {
                            result.timeDpId = desValue[0] &0xFF;
                        }
                    } else if (desType == 3) {
                        result.uuid = ASCUtils.byteToString(desValue);
                    } else if (desType == 4) {
                        result.otaDes = ASCUtils.byteToString(desValue);
                    } else if (desType == 5) {
                        List<DpDesBean> dpDesBeans = new ArrayList<>();
                        ByteBuffer byteBufferDesFilter = ByteBuffer.wrap(desValue);
                        while (byteBufferDesFilter.remaining() > 0) {
                            DpDesBean dpDesBeanFilter = new DpDesBean();
                            dpDesBeanFilter.dpId = byteBufferDesFilter.get() & 0xFF;
                            dpDesBeanFilter.length = byteBufferDesFilter.get() & 0xFF;
                            byte dpF[] = new byte[dpDesBeanFilter.length];
                            byteBufferDesFilter.get(dpF);
                            dpDesBeanFilter.filterValue = dpF;
                            dpDesBeans.add(dpDesBeanFilter);
                        }
                        result.updateDpDesBeanFilter(dpDesBeans);
                    }
                }
            } catch (BufferUnderflowException e) {
                e.printStackTrace();
                String message = e.getMessage();
                saveBatchData(address,"[parse][ERROR] parse describe exception " + message);
            }
            saveBatchData(address,"[parse][des] pid = " + result.pid);
            saveBatchData(address,"[parse][des] timeDpId = " + result.timeDpId);
            saveBatchData(address,"[parse][des] uuid = " + result.uuid);
            saveBatchData(address,"[parse][des] otaDes = " + result.otaDes);
            saveBatchData(address,"[parse][des] dpDesList \n" + result.dpDesList);
            byte[] data1 = ByteUtil.subByteScope(data, 8 + head, data.length);
            saveBatchData(address,"[parse][data] data.length  " + data1.length);
            try {

                ByteBuffer wrap = ByteBuffer.wrap(data1);


                // With no layout, the description alone is returned and any record bytes are
                // ignored.
                if (result.dpDesList == null || result.dpDesList.size() == 0) {
                    return result;
                }
                int dpSize = result.dpDesList.size();
                List<BatchDps> batchDpsList = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                // Record decoding follows the same rules as parseDataBean, but uses the layout and
                // time DP id just parsed from this frame.
                while (wrap.remaining() > 0) {
                    BatchDps batchDpsData = new BatchDps();
                    Map dpHashMap = new HashMap();
                    for (int i = 0; i < dpSize; i++) {
                        // Returning null here drops the already parsed description as well, not
                        // only the records.
                        if (result.dpDesList.get(i).length == 0) {
                            return null;
                        }
                        byte[] dpValueAll = new byte[result.dpDesList.get(i).length];
                        wrap.get(dpValueAll);
                        int dpId = result.dpDesList.get(i).dpId;
                        int dpType = result.dpDesList.get(i).type;
                        if (result.dpDesList.get(i).filterValue != null && Arrays.equals(dpValueAll, result.dpDesList.get(i).filterValue)) {
                            continue;
                        }
                        if (result.timeDpId == dpId) {
                            batchDpsData.setDpsTime(parseDpTime(dpValueAll));
                            continue;
                        }
                        if (dpType == 0) {
                            dpHashMap.put(String.valueOf(dpId), HexUtil.bytesToHexString(dpValueAll));
                        } else if (dpType == 1) {   //bool value
                            dpHashMap.put(String.valueOf(dpId), dpValueAll[0] == 0 ? false : true);
                        } else if (dpType == 2) {

                            dpHashMap.put(String.valueOf(dpId), BLEDataConvert.byteArray2Int(dpValueAll));

                        } else if (dpType == 3) {   //string value
                            dpHashMap.put(String.valueOf(dpId), ASCUtils.byteToString(dpValueAll));
                        } else if (dpType == 4) {
                            dpHashMap.put(String.valueOf(dpId), HexUtil.bytesToHexString(dpValueAll));
                        } else if (dpType == 7) {   //char
                            ByteBuffer dpBuffer = ByteBuffer.wrap(dpValueAll);
                            dpHashMap.put(String.valueOf(dpId), dpBuffer.getChar());
                        } else if (dpType == 8) {   //unsigned byte
                            int u8 = ByteUtil.getUnsignedByte(dpValueAll[0]);
                            dpHashMap.put(String.valueOf(dpId), u8);
                        } else if (dpType == 9) {   //short
                            ByteBuffer dpBuffer = ByteBuffer.wrap(dpValueAll);
                            dpHashMap.put(String.valueOf(dpId), dpBuffer.getShort());
                        } else if (dpType == 10) {   //unsigned short
                            ByteBuffer dpBuffer = ByteBuffer.wrap(dpValueAll);
                            int u16 = ByteUtil.getUnsignedByte(dpBuffer.getShort());
                            dpHashMap.put(String.valueOf(dpId), u16);
                        }
                    }
                    String s = JSON.toJSONString(dpHashMap);
                    if (!TextUtils.equals(s, "{}")) {
                        if (TextUtils.isEmpty(batchDpsData.getDpsTime())) {
                            batchDpsData.setDpsTime(String.valueOf(System.currentTimeMillis() / 1000L));
                            saveBatchData(address,"[parse][data] fill time= " +String.valueOf(System.currentTimeMillis() / 1000L));
                        }
                        batchDpsData.setDps(s);
                        batchDpsList.add(batchDpsData);
                    }
                    sb.append("[parse][data] " + "dps = " + s+"\n");
                }
                // Set only when every record decoded in full; an underflow skips this, so the
                // result has a description but no batch list.
                result.batchDps = batchDpsList;
                saveBatchData(address,sb.toString());

            } catch (BufferUnderflowException e) {
                e.printStackTrace();
                String message = e.getMessage();
                saveBatchData(address,"[parse][ERROR] parse data exception " + message);
            }
            return result;
        }
        return null;
    }

    /**
     * Unpacks a 4-byte bit-packed local time into epoch seconds. Reading from the highest byte
     * down: 6 bits year offset from 2018, 4 bits month, 5 bits day, 5 bits hour, 6 bits minute, 6
     * bits second. For example, bytes 85 20 43 18 (index 0 to 3) give year offset 6, month 1, day
     * 1, hour 18, minute 2, second 5. Any other length yields the current time.
     */
    private static String parseDpTime(byte[] dpTimes) {
        if (dpTimes.length == 4) {
            // Masking after the shift undoes sign extension of bytes 0x80 and above.
            int year = ((dpTimes[3] >> 2)&0x3f) + 2018;
            int month = (((dpTimes[3] & 0x03) << 2) | ((dpTimes[2] >> 6) & 0x03));
            int day = (dpTimes[2] >> 1)& 0x1f;
            int hh = ((dpTimes[2] & 0x01) << 4) | ((dpTimes[1] >> 4) & 0x0f);
            int mm = ((dpTimes[1] & 0x0f) << 2) | ((dpTimes[0] >> 6) & 0x03);
            int ss = dpTimes[0] & 0x3f;
            // Uses the default time zone, so the same bytes map to different epoch values on
            // devices in different zones.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Calendar months are 0-based; out-of-range fields such as month 0 or 13 roll into the
            // neighbouring year, since Calendar is lenient by default.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hh);
            calendar.set(Calendar.MINUTE, mm);
            calendar.set(Calendar.SECOND, ss);
            calendar.set(Calendar.MILLISECOND, 0);
            return String.valueOf((long) (calendar.getTimeInMillis() / 1000L));
        }
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
    private static void saveBatchData(String address,String s) {
        BusinessLog.mInstance.saveBatchLog(address,s);
    }
}
