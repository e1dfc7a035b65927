/*
 * Holds integer codes for the network connection layer: the error codes as compile-time int
 * constants in nested classes, and as enums that carry their code. Each enum pairs value() with a
 * static valueOf(int) that maps a raw code back to a constant, falling back to a default constant
 * for codes it does not list.
 */
package com.tuya.smart.android.device;

public class TuyaNetWorkConstants {

    @Deprecated
    public class  ExceptionErrorCode {
        /**
         * Compile-time constants, so they can be read as
         * TuyaNetWorkConstants.ExceptionErrorCode.NAME without an enclosing instance.
         */
        public static final int FRAME_CHECK_HEADER_FOOTER_FAILED = 6;
        public static final int FRAME_CHECK_HMAC_FAILED = 7;
        public static final int FRAME_CHECK_SEQ_FAIELD =  8;
        public static final int FRAME_DECRYPT_DATA_FAILED = 8;
    }

    @Deprecated
    public class  HandShakeErrorCode {
        public static final int HANDSHAKE_FAILED_TIMEOUT            = 2;
        public static final int HANDSHAKE_FAILED_CHECK_RANDA_FAILED = 3;
        public static final int HANDSHAKE_FAILED_CHECK_HMAC_FAILED  = 7;
    }

    // 关闭长连接
    @Deprecated
    public class ClosedErrorCode {
        public static final int CLOSED_FROM_PEER        = -20;
        public static final int CLOSED_HEATBEAT_TIMEOUT = -21;
    }

    public class SendBytesErrorCode {
        public static final int NO_ERRO = 0;
        public static final int NO_DEVICE_INF = -1;
        public static final int CONNECTION_NOT_EXIST = -2;
        public static final int NO_RESPONSE_FROM_DEVICE = -5;
    }

    @Deprecated
    public class ConnectionErrorCode {
        public static final int INTERNAL_ERRO = -4;
        public static final int CREATE_SOCK_FAILD = -7;
        public static final int BIND_FAIL = -8;
    }


    /**
     * 底层异常错误码
     */
    public enum ExceptionErrorCodeEnum {
        /**
         * Lists no decrypt failure, so code 8 is read back as the sequence check failure.
         */
        DEFAULT(0),  FRAME_CHECK_HEADER_FOOTER_FAILED(6), FRAME_CHECK_HMAC_FAILED(7), FRAME_CHECK_SEQ_FAIELD(8);
        public int code = 0;

        ExceptionErrorCodeEnum(int code) {
            this.code = code;
        }

        /**
         * Returns the same number as the public code field.
         */
        public int value() {
            return this.code;
        }

        /**
         * Overloads the generated valueOf(String) by parameter type. Example: valueOf(7) gives
         * FRAME_CHECK_HMAC_FAILED, while valueOf(0) and an unlisted code such as 99 both reach the
         * default branch and give DEFAULT.
         */
        public static ExceptionErrorCodeEnum valueOf(int code) {
            switch (code) {
                case 6:
                    return FRAME_CHECK_HEADER_FOOTER_FAILED;
                case 7:
                    return FRAME_CHECK_HMAC_FAILED;
                case 8:
                    return FRAME_CHECK_SEQ_FAIELD;
                default:
                    return DEFAULT;
            }
        }
    }

    /**
     * HandShake 错误码
     */
    public enum HandShakeErrorCodeEnum {
        DEFAULT(0), HANDSHAKE_FAILED_TIMEOUT(2), HANDSHAKE_FAILED_CHECK_RANDA_FAILED(3), HANDSHAKE_FAILED_CHECK_HMAC_FAILED(7);

        public int code = 0;
        HandShakeErrorCodeEnum(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        /**
         * Example: valueOf(3) gives HANDSHAKE_FAILED_CHECK_RANDA_FAILED; 0 and any unlisted code,
         * such as 5, give DEFAULT.
         */
        public static HandShakeErrorCodeEnum valueOf(int code) {
            switch (code) {
                case 2:
                    return HANDSHAKE_FAILED_TIMEOUT;
                case 3:
                    return HANDSHAKE_FAILED_CHECK_RANDA_FAILED;
                case 7:
                    return HANDSHAKE_FAILED_CHECK_HMAC_FAILED;
                default:
                    return DEFAULT;
            }
        }
    }


    /**
     * 连接关闭来源
     */
    public enum CloseSourceEnum {
        /**
         * DEFAULT holds -1, so 0 is free for SELF.
         */
        DEFAULT(-1), SELF(0), PEER(1);

        public int value = 0;

        CloseSourceEnum(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Example: valueOf(1) gives PEER; -1 is not a case and reaches the default branch, which
         * returns DEFAULT as well.
         */
        public static CloseSourceEnum valueOf(int value) {
            switch (value) {
                case 0:
                    return SELF;
                case 1:
                    return PEER;
                default:
                    return DEFAULT;
            }
        }
    }

    /**
     * 底层返回的描述的错误
     */
    public enum ConnectFailedCodeEnum {

        //默认错误
        CONN_DEFAULT_ERROR(0),

        //socket create错误
        CONN_CREATE_SOCKET_FAIL(3),

        //获取IP失败
        CONN_GET_IP_FAIL(4),

        //connect错误
        CONN_CONNECT_FAIL(5),

        //传入参数错误
        CONN_INVALID_PARAM(6);


        public int value = 0;

        ConnectFailedCodeEnum(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Example: valueOf(5) gives CONN_CONNECT_FAIL; 0 and the unlisted codes 1 and 2 all fall
         * to CONN_DEFAULT_ERROR.
         */
        public static ConnectFailedCodeEnum valueOf(int value) {
            switch (value) {
                case 3:
                    return CONN_CREATE_SOCKET_FAIL;
                case 4:
                    return CONN_GET_IP_FAIL;
                case 5:
                    return CONN_CONNECT_FAIL;
                case 6:
                    return CONN_INVALID_PARAM;
                default:
                    return CONN_DEFAULT_ERROR;
            }
        }
    }

}
