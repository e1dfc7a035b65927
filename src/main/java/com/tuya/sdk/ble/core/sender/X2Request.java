/*
 * When packed, this request builds one command block from the sequence number, ack_sn, code and
 * payload. It then wraps the block with the key, security flag and IV through
 * TuyaDataPacket.packetData and splits it into frames with Packer. Builder gathers the fields, and
 * builder() copies them into a new request along with its response callback.
 */
package com.tuya.sdk.ble.core.sender;

import com.tuya.smart.android.ble.connect.request.XRequest;
import com.tuya.sdk.ble.core.packet.Packer;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;

public class X2Request extends XRequest {

    private int ack_sn;
    private int code;
    private byte[] input;
    private int inputLength;
    private byte[] secretKey;
    private int securityFlag;
    private byte[] iv;

    @Override
    public void pack(int refSn) {
        super.pack(refSn);
        // SendWorkerThread supplies refSn from its SnAck, while ack_sn is fixed at build time and
        // goes unchanged into every pack.
        byte[] originData = TuyaDataPacket.commandGenerate(refSn, ack_sn, code, input, inputLength);
        // A missing IV is generated once and stored, so packing the same request again reuses that
        // IV.
        if (iv == null) {
            // 产生IV
            iv = TuyaDataPacket.randomIv();
        }
        byte[] result = TuyaDataPacket.packetData(secretKey, securityFlag, iv, originData);
        // Frames are cut from the whole wrapped result, with the literal 2 passed as Packer's
        // first argument.
        byte[][] packet = Packer.packet(2, result, result.length);
        setCommand(packet);
    }


    @Override
    public String toString() {
        // Unlike X1Request, the payload is left out of this text.
        return "X2Request@" + hashCode() + "{" +
                "ack_sn=" + ack_sn +
                ", code=" + code +
                ", code=" + Coder.getString(code) +
                ", securityFlag=" + securityFlag +
                '}';
    }

    public static class Builder {
        private int ack_sn;
        private int code;
        private byte[] input;
        private int inputLength;
        private byte[] secretKey;
        private int securityFlag;
        private byte[] iv;
        private SnAck snAck;
        private XResponse xResponse;

        public Builder setAck_sn(int ack_sn) {
            this.ack_sn = ack_sn;
            return this;
        }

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
         * Arrays are assigned, not copied, so requests built from one Builder share them.
         */
        public X2Request builder() {
            X2Request x2Request = new X2Request();
            x2Request.ack_sn = ack_sn;
            x2Request.code = code;
            x2Request.input = input;
            x2Request.inputLength = inputLength;
            x2Request.secretKey = secretKey;
            x2Request.securityFlag = securityFlag;
            x2Request.iv = iv;
            x2Request.setResponse(xResponse);
            return x2Request;
        }
    }
}
