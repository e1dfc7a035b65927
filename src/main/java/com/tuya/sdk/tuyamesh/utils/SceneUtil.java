/*
 * Converts light scene and music settings between the app's hex layout and a compact packed
 * layout. Each value keeps its low 8 bits in a byte of its own, while its one or two high bits go
 * into flag fields of a shared first byte, which caps values at 9 or 10 bits. Scene data is one
 * header byte plus 13-byte records on the app side and a 2-byte header plus 4-byte records on the
 * packed side. Music is one digit plus 6 bytes against 4 packed bytes. Every method catches any
 * exception, such as bad hex or input that is too short, and returns "".
 */
package com.tuya.sdk.tuyamesh.utils;

import com.calverex.smart.android.common.utils.HexUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;

import java.nio.ByteBuffer;

public class SceneUtil {

    /**
     * 将App传递过来的场景数据，转换为 原始的SIG Mesh的场景数据
     */
    public static String transformToRawSceneData(String data) {
        AppMethodBeat.i(30903);
        try {
            // The record count uses integer division, e.g. 27 bytes give (27-1)/13 = 2 records;
            // bytes past the last whole record are ignored.
            byte[] bytes = HexUtil.hexStringToBytes(data);
            //结构体的长度
            int dataLength = (bytes.length - 1) / 13;
            //场景数据的结构体
            //格式状态：2个字节
            //各个数据块：4 * dataLength
            ByteBuffer buffer = ByteBuffer.allocate(2 + 4 * dataLength);
            byte[][] sceneRecords = new byte[dataLength][];


            // Both feed values are read only from the first record; the same bytes in later
            // records are never used.
            int feed1 = 0, feed2 = 0;
            for (int i = 0; i < dataLength; i++) {
                // Byte 0 of each 13-byte record is skipped; reading starts at offset+1.
                int offset = 1 + 13 * i;
                if (i == 0) {
                    feed1 = bytes[offset + 1] & 0xFF;
                    feed2 = bytes[offset + 2] & 0xFF;
                }

                byte bl1[] = new byte[]{bytes[offset + 3], bytes[offset + 4]};
                int wcH = SigMeshUtil.byte2ToInt(bl1);

                byte bl2[] = new byte[]{bytes[offset + 5], bytes[offset + 6]};
                int wcS = SigMeshUtil.byte2ToInt(bl2);

                byte bl3[] = new byte[]{bytes[offset + 7], bytes[offset + 8]};
                int brightness = SigMeshUtil.byte2ToInt(bl3);

                byte bl4[] = new byte[]{bytes[offset + 9], bytes[offset + 10]};
                int brightnessRed = SigMeshUtil.byte2ToInt(bl4);

                byte bl5[] = new byte[]{bytes[offset + 11], bytes[offset + 12]};
                int brightnessGreen = SigMeshUtil.byte2ToInt(bl5);

                byte sceneRecord[] = new byte[4];
                // With red and green both zero the record is packed in white mode: bit 7 set, bit
                // 4 holds bit 8 of wcH, bits 2-3 hold bits 8-9 of wcS and bits 0-1 hold bits 8-9
                // of brightness. E.g. wcH 0x1F4, wcS 0x2EE and brightness 0x3E8 give byte 0 =
                // 0x80|0x10|0x08|0x03 = 0x9B, then F4 EE E8.
                if (brightnessRed == 0 && brightnessGreen == 0) {
                    sceneRecord[0] = (byte) (0x80 | ((wcH >> 8) & 0x01) << 4 | ((wcS >> 8) & 0x03) << 2 | (brightness >> 8) & 0x03);
                    sceneRecord[1] = (byte) (wcH & 0xFF);
                    sceneRecord[2] = (byte) (wcS & 0xFF);
                    sceneRecord[3] = (byte) (brightness & 0xFF);
                } else {
                    // Colour mode leaves bit 7 clear and packs only red and green. Byte 3 keeps
                    // its zero from array creation, and the white values are dropped.
                    sceneRecord[0] = (byte) (((brightnessRed >> 8) & 0x03) << 2 | (brightnessGreen >> 8 & 0x03));
                    sceneRecord[1] = (byte) (brightnessRed & 0xFF);
                    sceneRecord[2] = (byte) (brightnessGreen & 0xFF);
                }

                sceneRecords[i] = sceneRecord;
            }

            byte bytesFirst[] = new byte[2];
            // The header's upper nibble is the low nibble of input byte 0, and its bits 2-3 are
            // feed2's low two bits; the second byte is feed1's low 7 bits. E.g. input byte 0x03,
            // feed2 1 and feed1 0x64 give 0x34 0x64.
            bytesFirst[0] = (byte) (((bytes[0]) & 0x0F) << 4 | (feed2 & 0x03) << 2);
            bytesFirst[1] = (byte) (feed1 & 0x7F);
            buffer.put(bytesFirst);
            for (byte[] sceneRecord : sceneRecords) {
                buffer.put(sceneRecord);
            }

            String result = HexUtil.bytesToHexString(buffer.array());
            AppMethodBeat.o(30903);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(30903);
            return "";
        }
    }

    /**
     * 产品内部场景数据转 App
     */
    public static String transformToSceneData(String rawData) {
        AppMethodBeat.i(30904);
        try {
            byte[] bytes = HexUtil.hexStringToBytes(rawData);
            // The upper nibble of byte 0 becomes two hex digits, e.g. 0x34 gives "03".
            String feedTotal = String.format("%02x", bytes[0] >> 4 & 0x0F);

            int feed1 = (bytes[0] >> 2) & 0x03;
            int feed2 = bytes[1] & 0x7F;

            String feedData = feedTotal;
            // Reads 4-byte records from offset 2. A trailing partial record makes arraycopy throw,
            // so the whole result becomes "".
            for (int index = 0; index * 4 + 2 < bytes.length; index++) {
                byte record[] = new byte[4];
                System.arraycopy(bytes, 2 + index * 4, record, 0, 4);

                System.out.println(index + ": " + HexUtil.bytesToHexString(record));
                //首位为0时，记录只含两个值，写在最后两个字段
                if (((record[0] >> 7) & 0x01) == 0) {
                    // Each output record is 2+2+2+5*4 = 26 hex digits, i.e. 13 bytes, the record
                    // size the opposite conversion divides by.
                    int wc = ((record[0] >> 2) & 0x03) << 8 | (record[1] & 0xFF);
                    int wcS = (record[0] & 0x03) << 8 | (record[2] & 0xFF);

                    feedData = feedData + String.format("%02x", feed2) + String.format("%02x", feed2) + String.format("%02x", feed1)
                            + String.format("%04x", 0) + String.format("%04x", 0) + String.format("%04x", 0)
                            + String.format("%04x", wc) + String.format("%04x", wcS);
                } else {
                    //首位为1时，记录含三个值，写在第3到第5个字段
                    int redOrH = (((record[0] >> 4) & 0x01) << 8 | (record[1] & 0xFF));
                    // With the value above, red/H takes only one high bit (bit 4) and so reaches
                    // at most 511, while green and blue take two high bits each and reach 1023.
                    int green = ((record[0] >> 2) & 0x03) << 8 | (record[2] & 0xFF);
                    int blue = (record[0] & 0x03) << 8 | (record[3] & 0xFF);

                    feedData = feedData + String.format("%02x", feed2) + String.format("%02x", feed2) + String.format("%02x", feed1)
                            + String.format("%04x", redOrH) + String.format("%04x", green) + String.format("%04x", blue)
                            + String.format("%04x", 0) + String.format("%04x", 0);
                }
            }

            AppMethodBeat.o(30904);
            return feedData;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(30904);
            return "";
        }
    }

    /**
     * 将我们的格式化的音乐数据转成原始的音乐数据
     *
     * @param musicData 1位mpIndex + 3个两字节值的十六进制字符串
     * @return 4个字节的十六进制形式
     */
    public static String transformToRawMusicData(String musicData) {
        AppMethodBeat.i(30905);
        try {
            // The first character is parsed as a decimal digit and only its low bit is kept. The
            // rest must hold at least 12 hex digits, or indexing throws and "" is returned.
            int mpIndex = Integer.parseInt(musicData.substring(0, 1));
            byte[] bytes = HexUtil.hexStringToBytes(musicData.substring(1));
            byte[] brightnessByte = new byte[]{bytes[0], bytes[1]};
            byte[] wc1Byte = new byte[]{bytes[2], bytes[3]};
            byte[] wc2Byte = new byte[]{bytes[4], bytes[5]};
            // Brightness keeps 9 bits and wc1 and wc2 keep 10 bits. E.g. mpIndex 1, brightness
            // 0x1F4, wc1 0x064 and wc2 0x300 pack to 0xC3 0xF4 0x64 0x00.
            int brightness = SigMeshUtil.byte2ToInt(brightnessByte),
                    wc1 = SigMeshUtil.byte2ToInt(wc1Byte),
                    wc2 = SigMeshUtil.byte2ToInt(wc2Byte);

            //首字节：第7位 mpIndex，第6位 brightness 高位，第2-3位 wc1 高位，第0-1位 wc2 高位
            byte data = (byte) ((mpIndex & 0x01) << 7 | ((brightness >> 8) & 0x01) << 6 | ((wc1 >> 8) & 0x03) << 2 | (wc2 >> 8) & 0x03);
            byte data2 = (byte) (brightness & 0xFF);
            byte data3 = (byte) (wc1 & 0xFF);
            byte data4 = (byte) (wc2 & 0xFF);

            String result = HexUtil.bytesToHexString(new byte[]{data, data2, data3, data4});
            AppMethodBeat.o(30905);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(30905);
            return "";
        }
    }

    /**
     * Unpacks 4 packed bytes into one hex digit plus five 4-digit fields, where the last two are
     * always zero. Fewer than 4 bytes leads to "".
     */
    public static String transformToMusicData(String rawData) {
        AppMethodBeat.i(30906);
        try {
            byte[] bytes = HexUtil.hexStringToBytes(rawData);
            //首字节：第7位 mpIndex，第6位 brightness 高位，第2-3位 wc1 高位，第0-1位 wc2 高位
            int mpIndex = ((bytes[0] >> 7) & 0x01);

            int brightness = ((bytes[0] >> 6) & 0x01) << 8 | (bytes[1] & 0xFF);
            int wc1 = ((bytes[0] >> 2) & 0x03) << 8 | (bytes[2] & 0xFF);
            int wc2 = (bytes[0] & 0x03) << 8 | (bytes[3] & 0xFF);

            // E.g. 0xC3 0xF4 0x64 0x00 gives "1" "01f4" "0064" "0300" "0000" "0000".
            String result = String.format("%01x", mpIndex) + String.format("%04x%04x%04x%04x%04x", brightness, wc1, wc2, 0, 0);
            AppMethodBeat.o(30906);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(30906);
            return "";
        }
    }

    /**
     * Runs the scene decoder on a fixed sample and prints the result to standard output.
     */
    public static void main(String... args) {
        AppMethodBeat.i(30907);
        String data = "00648f00e8e88ff8e8e8";
        String rawData = transformToSceneData(data);
        System.out.println("rawData:" + rawData);
        AppMethodBeat.o(30907);
    }

}
