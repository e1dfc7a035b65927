/*
 * Adds BLE payload framing around an AES helper from a common utilities package: encryption
 * appends one 0x00 byte to the data, optionally first spelled out as hex digits, and string
 * decryption drops or re-zeroes that last byte. Each crypto method builds and configures its own
 * helper, so calls share no state. Exceptions are caught and end as empty arrays, empty strings or
 * false. A separate method compares dotted version strings.
 */
package com.tuya.sdk.ble.core.utils;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.AESUtil;
import com.calverex.smart.android.common.utils.HexUtil;

/**
 * 蓝牙 AES 加解密的工具
 */
public class BLEUtil {
    private static final String TAG = "BLEUtilhuohuo";
    private BLEUtil(){

    }

    /**
     * 蓝牙加密的函数
     *
     * @param content 需要进行aes加密的字节数组
     * @param key     进行加密的秘钥
     * @return 返回加密后的字节数组
     */
    public static byte[] bleAesEncryptNoAsc(byte[] content, byte[] key) {
        AppMethodBeat.i(31566);
        AESUtil aesUtil = new AESUtil();
        aesUtil.setALGO("AES");
        aesUtil.setKeyValue(key);
        // One byte longer than content so a 0x00 terminator fits after it, e.g. 3 data bytes
        // become 4 before encryption.
        byte[] resultData = new byte[content.length + 1];
        System.arraycopy(content, 0, resultData, 0, content.length);
        resultData[resultData.length - 1] = 0x00;
        byte[] resultBytes = new byte[0];
        try {
            resultBytes = aesUtil.encryptWithBytes(resultData);
        } catch (Exception e) {
            // On an exception the caller gets an empty array instead of a throw.
            e.printStackTrace();
            resultBytes = new byte[0];
            AppMethodBeat.o(31566);
            return resultBytes;
        }
        AppMethodBeat.o(31566);
        return resultBytes;
    }

    /**
     * 蓝牙解密函数
     *
     * @param content 需要进行解密的字节数组
     * @param key     进行解密的秘钥
     * @return 返回解密后的字节数组
     */
    public static byte[] bleAesDecryptNoAsc(byte[] content, byte[] key) {
        AppMethodBeat.i(31567);
        AESUtil aesUtil = new AESUtil();
        // Only this method names mode and padding (ECB, no padding) to the helper; the others pass
        // the bare "AES".
        aesUtil.setALGO("AES/ECB/NoPadding");
        aesUtil.setKeyValue(key);
        byte[] resultBytes = null;
        try {
            resultBytes = aesUtil.decryptWithBytes(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from the helper and a caught exception both end here as an empty array, so
        // callers can check length rather than null.
        if (resultBytes == null) {
            resultBytes = new byte[0];
            AppMethodBeat.o(31567);
            return resultBytes;
        }
        AppMethodBeat.o(31567);
        return resultBytes;
    }

    /**
     * 蓝牙加密的函数
     *
     * @param content 需要进行aes加密的字节数组
     * @param key     进行加密的秘钥
     * @return 返回加密后的字符串
     */
    public static String bleAesEncrypt(byte[] content, byte[] key) {
        AppMethodBeat.i(31568);
        AESUtil aesUtil = new AESUtil();
        aesUtil.setALGO("AES");
        aesUtil.setKeyValue(key);
        // Each byte becomes two lowercase hex digit bytes, e.g. 0x1F gives '1','f'; these and the
        // 0x00 are ASCII, so the default-charset String below keeps one char per byte.
        byte[] bytes = ASCUtils.string2AscBytes(content);

        byte[] resultData = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, resultData, 0, bytes.length);
        resultData[resultData.length - 1] = 0x00;
        String by = new String(resultData);
        String resultBytes = "";
        try {
            resultBytes = aesUtil.encrypt(by);
        } catch (Exception e) {
            e.printStackTrace();
            resultBytes = "";
            AppMethodBeat.o(31568);
            return resultBytes;
        }
        AppMethodBeat.o(31568);
        return resultBytes;
    }


    /**
     * 蓝牙加密的函数
     *
     * @param bytes 需要进行aes加密的字符串
     * @param key     进行加密的秘钥
     * @return 返回加密后的字符串
     */
    public static String bleAesEncrypt(String bytes, byte[] key) {
        AppMethodBeat.i(31569);
        AESUtil aesUtil = new AESUtil();
        aesUtil.setALGO("AES");
        aesUtil.setKeyValue(key);
        //先转成十六进制字符串,再转字节数组
        String valueStr = HexUtil.bytesToHexString(ASCUtils.stringToByte(bytes));

        // Unlike the byte overload, the text is UTF-8 encoded before hex conversion, then framed
        // with the same trailing 0x00.
        byte[] resultData = new byte[valueStr.getBytes().length + 1];
        System.arraycopy(valueStr.getBytes(), 0, resultData, 0, valueStr.getBytes().length);
        resultData[resultData.length - 1] = 0x00;
        String by = new String(resultData);
        String resultBytes = "";
        try {
            // Any exception is ignored and the "" set above is returned.
            resultBytes = aesUtil.encrypt(by);
        } catch (Exception e) {

        }
        AppMethodBeat.o(31569);
        return resultBytes;
    }


    /**
     * 蓝牙解密函数
     *
     * @param content 需要进行解密的字节数组
     * @param key     进行解密的秘钥
     * @return 返回解密后的字符串
     */
    public static String bleAesDecrypt(byte[] content, byte[] key,boolean isFullZero) {
        AppMethodBeat.i(31570);
        AESUtil aesUtil = new AESUtil();
        aesUtil.setALGO("AES");
        aesUtil.setKeyValue(key);
        String contentStr = HexUtil.bytesToHexString(content);
        String result = null;
        try {
            result = aesUtil.decrypt(contentStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty decrypt result, including after an exception, leaves this "" as the
        // return.
        String resultStr ="";
        if (!TextUtils.isEmpty(result)) {
            //取掉后面的零
            if(!isFullZero){
                // Drops the last byte of the decrypted text's default-charset encoding, undoing
                // the appended 0x00, e.g. ab plus a zero byte gives ab.
                byte[] resultData = new byte[result.getBytes().length - 1];
                System.arraycopy(result.getBytes(), 0, resultData, 0, result.getBytes().length - 1);
                resultStr = new String(resultData);
            }
            else{
                // Keeps the full length but copies one byte less and writes 0x00 last, so the
                // result ends in a zero char.
                byte[] resultData = new byte[result.getBytes().length];
                System.arraycopy(result.getBytes(), 0, resultData, 0, result.getBytes().length - 1);
                resultData[resultData.length - 1] = 0x00;
                resultStr = new String(resultData);
            }

        }
        AppMethodBeat.o(31570);
        return resultStr;
    }

    /**
     * True when mcuVersion2 is strictly newer than mcuVersion at the first numeric segment that
     * differs; an empty first version counts as ready, an empty second as not, and equal versions
     * give false because both ints stay 0.
     */
    public static boolean versionReady(String mcuVersion,String mcuVersion2){
        AppMethodBeat.i(31571);
        if(TextUtils.isEmpty(mcuVersion)){
            AppMethodBeat.o(31571);
            return true;
        }
        if(TextUtils.isEmpty(mcuVersion2)){
            AppMethodBeat.o(31571);
            return false;
        }
        else{
            // 逐段比较版本号，缺少的段按 0 处理
            int mcuInt = 0;
            int mcuInt2 = 0;

            try {
                String[] mcuList = mcuVersion.split("\\.");
                String[] mcuList2 = mcuVersion2.split("\\.");
                int n = Math.max(mcuList.length, mcuList2.length);
                for (int i=0;i<n;i++){
                    int a = i < mcuList.length ? Integer.parseInt(mcuList[i]) : 0;
                    int b = i < mcuList2.length ? Integer.parseInt(mcuList2[i]) : 0;
                    // E.g. "1.2" against "1.2.1" differs at the third segment as 0 versus 1,
                    // giving true, while "1.10" against "1.9" gives 10 versus 9 and false.
                    if (a != b) {
                        mcuInt = a;
                        mcuInt2 = b;
                        break;
                    }
                }

                if(mcuInt2>mcuInt){
                    AppMethodBeat.o(31571);
                    return true;
                }

            }catch (Exception e){
                // A non-numeric segment makes parseInt throw; the trace is printed and the method
                // falls through to false.
                e.printStackTrace();
            }

            AppMethodBeat.o(31571);
            return false;
        }
    }

}
