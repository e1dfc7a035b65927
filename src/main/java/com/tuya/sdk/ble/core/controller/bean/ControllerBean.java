/*
 * Holds the settings for one BLE device controller as public, mutable fields. Instances come only
 * from the nested Builder, because the constructor is private. Each Builder setter stores its
 * value and appends the field's name to updateFields, so later code can tell which fields a caller
 * set explicitly. build() hands the Builder's values, and the same updateFields list, to the
 * constructor. Fields the Builder does not cover, such as authKey, pv or otaChannelList, keep
 * their defaults until they are assigned directly on the bean.
 */
package com.tuya.sdk.ble.core.controller.bean;

import com.tuya.sdk.ble.core.protocol.entity.OtaExtChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControllerBean {
    public String address;

    /**
     * devType
     */
    public int deviceType;

    /**
     * iot authkey
     */
    public String authKey;

    /**
     * 直连还是代接入。
     */
    public boolean directly;

    /**
     * 是否为强制模式
     */
    public boolean isForce;

    /**
     * 是否需要在广播中请求 beaconKey
     **/
    public boolean needBeaconKey;

    /**
     * 是否需要更新 authKey
     */
    public boolean newAuthKey;

    /**
     * IOT 登录key
     **/
    public String loginKey;

    /**
     * 设备 id
     **/
    public String devId;

    /**
     * uuid 由于服务定义的变化 也包含可对应不同的业务plugin
     **/
    public String uuid;

    /**
     * productId 标准产品id，同一个id证明一套功能，以及协议传输
     **/
    public String productId;
    /**
     * ota protocol version
     **/
    public String pv;
    /**
     * device version
     **/
    public String dv;

    /**
     * module version
     **/
    public String mv;

    /**
     * device capability.
     */
    public String deviceCapability;
    /**
     * zigbee mac
     */
    public String zigbeeMac = "";

    /**
     * 产品名。直连设备中的 devName 可能为空。此时可以拿这个。
     */
    public String devName;

    /**
     * The constructor always sets this to an empty string, and the Builder has no setter for it,
     * so it changes only by direct assignment.
     */
    public String oldDevId;
    /**
     * 是否为共享设备。
     */
    public boolean isShare;

    /**
     * 发起绑定等请求时，可以塞额外的参数
     **/
    public Map<String, Object> params;
    /**
     * 是否自动连接。
     */
    public boolean autoConnect;

    /**
     * 存在的ota通道, 如果为空 就不存在 该设备也不支持p2p ota。0x0f 指令
     **/
    public List<OtaExtChannel> otaChannelList;

    /**
     * 是否支持 plug and play 协议
     * true 如果整个表支持 plug and paly 协议则直接走协议（手机与设备联网都在外界完成）
     * false 则需要去请求分包组合包，走p2p 通道 （手机与设备联网外界无需完成）
     */
    public boolean plugPlayFlag;


    /**
     * Builder 中被设置过的字段名
     */
    public List<String> updateFields;

    /**
     * Fields without a parameter here keep Java defaults (null, false or 0), except zigbeeMac,
     * which starts as an empty string.
     */
    private ControllerBean(boolean directly, boolean isForce, String address, int deviceType, String loginKey, String devId, String uuid, String productId, String devName, boolean isShare, Map<String, Object> params, boolean autoConnect, List<String> updateFields) {
        this.directly = directly;
        this.isForce = isForce;
        this.address = address;
        this.deviceType = deviceType;
        this.loginKey = loginKey;
        this.devId = devId;
        this.uuid = uuid;
        this.productId = productId;
        this.devName = devName;
        this.oldDevId = "";
        this.isShare = isShare;
        this.params = params;
        this.autoConnect = autoConnect;
        // This stores the Builder's list reference rather than a copy, so setter calls on the same
        // Builder after build() also add names to this bean's list.
        this.updateFields = updateFields;
    }

    public static class Builder {
        public String address;
        public int deviceType;
        public String loginKey;
        public String devId;
        public String uuid;
        public String productId;
        public String devName;
        public Map<String, Object> params;
        /**
         * The explicit false matches the Java default, so an unset autoConnect is false either
         * way.
         */
        public boolean autoConnect = false;
        public boolean directly;
        public boolean isForce;
        public boolean isShare;
        /**
         * Names are appended on every setter call and never removed, so address("a").address("b")
         * leaves ["address", "address"].
         */
        public final List<String> updateFields = new ArrayList<>();
        public String deviceCapability;


        /**
         * Every setter follows this pattern: store the value, record the field name, and return
         * this so calls can be chained.
         */
        public Builder address(String address) {
            this.address = address;
            updateFields.add("address");
            return this;
        }


        public Builder devId(String devId) {
            this.devId = devId;
            updateFields.add("devId");
            return this;
        }


        public Builder devName(String devName) {
            this.devName = devName;
            updateFields.add("devName");
            return this;
        }

        public Builder deviceType(int deviceType) {
            this.deviceType = deviceType;
            updateFields.add("deviceType");
            return this;
        }


        public Builder directly(boolean directly) {
            this.directly = directly;
            updateFields.add("directly");
            return this;
        }

        public Builder isForce(boolean isForce) {
            this.isForce = isForce;
            updateFields.add("isForce");
            return this;
        }


        public Builder isShare(boolean isShare) {
            this.isShare = isShare;
            updateFields.add("isShare");
            return this;
        }


        public Builder loginKey(String loginKey) {
            this.loginKey = loginKey;
            updateFields.add("loginKey");
            return this;
        }


        public Builder params(Map<String, Object> params) {
            this.params = params;
            updateFields.add("params");
            return this;
        }


        public Builder productId(String productId) {
            this.productId = productId;
            updateFields.add("productId");
            return this;
        }


        /**
         * The recorded name is the field name "autoConnect", not the method name setAutoConnect.
         */
        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            updateFields.add("autoConnect");
            return this;
        }


        public Builder uuid(String uuid) {
            this.uuid = uuid;
            updateFields.add("uuid");
            return this;
        }

        /**
         * Each call creates a new bean, but every bean built from one Builder shares that
         * Builder's updateFields list.
         */
        public ControllerBean build() {
            return new ControllerBean(directly, isForce, address, deviceType, loginKey, devId, uuid, productId, devName, isShare, params, autoConnect, updateFields);
        }
    }
}
