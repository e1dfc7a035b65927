/*
 * Integer codes shared by the codec API: codec ids, pixel formats and error codes, each enum
 * constant carrying a fixed int returned by value().
 */
package com.calverex.smart.videocodec.api;

import androidx.annotation.Keep;

/**
 * video codec constants
 */

@Keep
public class ThingVideoCodecConstants {

    @Keep
    public enum THING_VIDEO_CODEC_ID {
        /**
         * -1 marks an unrecognized codec, and the known codecs take 1 to 3.
         */
        THING_VIDEO_CODEC_UNKNOW(-1),
        THING_VIDEO_CODEC_H264(1),
        THING_VIDEO_CODEC_H265(2),
        THING_VIDEO_CODEC_MJPEG(3);

        private int value;

        THING_VIDEO_CODEC_ID(int value) {
            this.value = value;
        }

        /**
         * Returns the assigned code, not the ordinal: THING_VIDEO_CODEC_UNKNOW has ordinal 0 but
         * value -1.
         */
        public int value() {
            return value;
        }
    }

    @Keep
    public enum THING_PIXEL_FORMAT {
        /**
         * -1 marks an unknown format, and the known formats start at 0.
         */
        THING_PIXEL_UNKNOW(-1),
        THING_PIXEL_YUV420P(0),
        THING_PIXEL_NV12(1),
        THING_PIXEL_PIXELBUFFER(2);
        private int value;

        THING_PIXEL_FORMAT(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }


    @Keep
    public enum ThingVideoCodecErrCode {
        /**
         * 0 means success and every failure is negative; the decode-related codes run from -40300
         * to -40303.
         */
        kThingVideoCodecErrCode_NoError(0),
        kThingVideoCodecErrCode_NoInitialized(-1),
        kThingVideoCodecErrCode_DecodeFailed(-40300),
        kThingVideoCodecErrCode_ErrorInput(-40301),
        kThingVideoCodecErrCode_ErrorOutput(-40302),
        kThingVideoCodecErrCode_PixelFormat_Unsupported(-40303);

        private int value;

        ThingVideoCodecErrCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
