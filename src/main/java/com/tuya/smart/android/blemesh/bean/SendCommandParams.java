/*
 * Carries what one mesh command needs: mac, node id, key, pcc, dps text or raw dp bytes, session
 * key, opcode, command type and a schema map. Instances come only from the nested builder, whose
 * fields the private constructor copies once. After that, builder changes reach a built instance
 * only through the shared schema map. Byte arrays are copied into the builder and again on every
 * get.
 */
package com.tuya.smart.android.blemesh.bean;

import android.text.TextUtils;

import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.HashMap;
import java.util.Map;

public class SendCommandParams {
    /**
     * Public, and the same map object the builder holds, so edits made through either one show in
     * both.
     */
    public Map<String, SchemaBean> schemaBeanMap;
    private byte[] dpParams;
    private final String key;
    private final String mac;
    private final String nodeId;
    private final String pcc;
    private final String dps;
    private byte[] sessionKey;
    private int commandType;
    private byte opCode;

    /**
     * Holds one of the CommandType codes, and is PUBLISH_DPS (1002) unless the builder was told
     * otherwise.
     */
    @CommandType
    public int getCommandType() {
        return commandType;
    }

    public byte[] getDpParams() {
        return dpParams != null ? dpParams.clone() : null;
    }

    public String getDps() {
        return dps;
    }

    public String getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    public String getNodeId() {
        return nodeId;
    }

    public byte getOpCode() {
        return opCode;
    }

    public String getPcc() {
        return pcc;
    }

    /**
     * Returns the map itself rather than a copy, unlike the byte-array getters.
     */
    public Map<String, SchemaBean> getSchemaMap() {
        return schemaBeanMap;
    }

    public byte[] getSessionKey() {
        return sessionKey != null ? sessionKey.clone() : null;
    }

    /**
     * Takes the builder's array references without copying again: the builder cloned them on the
     * way in and the getters clone on the way out, so callers never hold the stored arrays.
     */
    private SendCommandParams(SendCommandParamsBuilder builder) {
        this.mac = builder.mac;
        this.key = builder.key;
        this.nodeId = builder.nodeId;
        this.pcc = builder.pcc;
        this.dps = builder.dps;
        this.commandType = builder.commandType;
        this.opCode = builder.opCode;
        this.dpParams = builder.dpParams;
        this.sessionKey = builder.sessionKey;
        this.schemaBeanMap = builder.schemaBeanMap;

    }

    public static class SendCommandParamsBuilder {
        private byte[] dpParams;
        private String key;
        private String mac;
        /**
         * Starts as an empty map, but setSchemaMap may replace it with any map, null included.
         */
        public Map<String, SchemaBean> schemaBeanMap = new HashMap<>();
        private String nodeId;
        private String pcc;
        private String dps;
        private byte[] sessionKey;
        /**
         * Used when setCommandType is never called.
         */
        private int commandType = CommandType.PUBLISH_DPS;
        private byte opCode;

        /**
         * Only mac is set here, so nodeId stays null until setNodeId is called.
         */
        public SendCommandParamsBuilder(String mac) {
            this.mac = mac;
            this.nodeId = nodeId;
        }

        public SendCommandParamsBuilder(String mac, String nodeId) {
            this.mac = mac;
            this.nodeId = nodeId;
        }

        public SendCommandParamsBuilder(String mac, String nodeId, String pcc) {
            this.mac = mac;
            this.nodeId = nodeId;
            this.pcc = pcc;
        }

        /**
         * Builds from the current fields whatever their values, so an empty mac, key or nodeId
         * still yields an instance.
         */
        public SendCommandParams createSigMeshCommandParams() {
            if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(key)) {
                if (!TextUtils.isEmpty(nodeId)) {

                }
            }
            return new SendCommandParams(this);
        }

        /**
         * As with the SIG variant, the checks on mac, nodeId and key lead to no other outcome.
         */
        public SendCommandParams createTuyaMeshCommandParams() {
            if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(nodeId)) {
                if (!TextUtils.isEmpty(key)) {

                }
            }
            return new SendCommandParams(this);
        }

        public SendCommandParamsBuilder setAppKey(String appKey) {
            key = appKey;
            return this;
        }

        public SendCommandParamsBuilder setCommandType(@CommandType int tcommandType) {
            commandType = tcommandType;
            return this;
        }

        public SendCommandParamsBuilder setDpParams(byte[] dpParams) {
            // Copies the array so later changes by the caller don't reach the command. A null
            // argument throws NullPointerException, unlike in setSessionKey.
            this.dpParams = dpParams.clone();
            return this;
        }

        public SendCommandParamsBuilder setDps(String dps) {
            this.dps = dps;
            return this;
        }

        public SendCommandParamsBuilder setMac(String tmac) {
            mac = tmac;
            return this;
        }

        public SendCommandParamsBuilder setNodeId(String tnodeId) {
            nodeId = tnodeId;
            return this;
        }

        public SendCommandParamsBuilder setOpCode(byte opCode) {
            this.opCode = opCode;
            return this;
        }

        public SendCommandParamsBuilder setPcc(String pcc) {
            this.pcc = pcc;
            return this;
        }

        public SendCommandParamsBuilder setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaBeanMap = schemaMap;
            return this;
        }

        public SendCommandParamsBuilder setSessionKey(byte[] sessionKey) {
            // Null is allowed and leaves the key unset; otherwise a copy is stored.
            this.sessionKey = sessionKey != null ? sessionKey.clone() : null;
            return this;
        }
    }

}
