/*
 * A request that carries a function code and payload. Packing it with a sequence number turns them
 * into frames via TuyaDataPacket.commandV1Generate, using the stored security flag, key and IV.
 * Builder collects the fields, and builder() copies them into a new request along with its
 * response callback.
 */
package com.tuya.sdk.ble.core.sender;

import com.tuya.smart.android.ble.connect.request.XRequest;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.utils.DataParser;

public class X1Request extends XRequest {

    private int code;
    private byte[] input;
    private int inputLength;
    private byte[] secretKey;
    private int securityFlag;
    private byte[] iv;

    @Override
    public void pack(int refSn) {
        // The superclass pack runs first, and then the generated frames replace the command set.
        // Each pack call therefore rebuilds all frames from the given sequence number.
        super.pack(refSn);
        byte[][] packets = TuyaDataPacket.commandV1Generate(securityFlag, secretKey, iv, refSn, code, input, inputLength);
        setCommand(packets);
    }

    @Override
    public String toString() {
        // The code appears twice, once as a number and once as its Coder name.
        return "X1Request@" + hashCode() + "{" +
                "code=" + code +
                ", code=" + Coder.getString(code) +
                ", securityFlag=" + securityFlag +
                ", input=" + DataParser.bytesToString(input) +
                '}';
    }

    public static class Builder {
        private int code;
        private byte[] input;
        private int inputLength;
        private byte[] secretKey;
        private int securityFlag;
        private byte[] iv;
        private XResponse xResponse;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setInput(byte[] input) {
            this.input = input;
            return this;
        }

        public Builder setInputLength(int inputLength) {
            this.inputLength = inputLength;
            return this;
        }

        public Builder setSecretKey(byte[] secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setSecurityFlag(int securityFlag) {
            this.securityFlag = securityFlag;
            return this;
        }

        public Builder setIv(byte[] iv) {
            this.iv = iv;
            return this;
        }

        public Builder setXResponse(XResponse xResponse) {
            this.xResponse = xResponse;
            return this;
        }

        /**
         * Each call makes a new request. The byte arrays are assigned, not copied, so later
         * changes to them show up in every request built from them.
         */
        public X1Request builder() {
            X1Request x1Request = new X1Request();
            x1Request.code = code;
            x1Request.input = input;
            x1Request.inputLength = inputLength;
            x1Request.secretKey = secretKey;
            x1Request.securityFlag = securityFlag;
            x1Request.iv = iv;
            x1Request.setResponse(xResponse);
            return x1Request;
        }
    }
}
