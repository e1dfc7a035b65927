/*
 * A plain mutable holder whose setters each return the same instance, so a message is built in one
 * chained expression such as new ControlBean().setDevId(id).setData(dps).setSequence(n). Nothing
 * is checked or derived, and unset fields keep Java defaults: null objects and zero numbers.
 */
package unnamed;

/**
 * A local (LAN) control message: the device, its data, the frame type, and what the local
 * protocol's parser frames it with (protocol, local key, LAN protocol version, time, option and
 * sequence).
 */
public class ControlBean {
    /**
     * An untyped payload; a reader must cast it to whatever the sender put in.
     */
    private Object data;
    private String devId;
    /**
     * The frame type is kept as a raw int, so any value passes through unchanged.
     */
    private int frameTypeEnum;
    private int protocol;
    private String localKey;
    private String lpv;
    /**
     * Nothing here converts the value; its unit is whatever the setter's caller uses.
     */
    private long timestamp;
    private int option;
    /**
     * The sequence is never incremented here; each caller sets its own.
     */
    private int sequence;

    public Object getData() {
        return data;
    }

    /**
     * Returns this so calls chain, as every setter below does.
     */
    public ControlBean setData(Object data) {
        this.data = data;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public ControlBean setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public int getFrameTypeEnum() {
        return frameTypeEnum;
    }

    public ControlBean setFrameTypeEnum(int frameTypeEnum) {
        this.frameTypeEnum = frameTypeEnum;
        return this;
    }

    public int getProtocol() {
        return protocol;
    }

    public ControlBean setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getLocalKey() {
        return localKey;
    }

    public ControlBean setLocalKey(String localKey) {
        this.localKey = localKey;
        return this;
    }

    public String getLpv() {
        return lpv;
    }

    public ControlBean setLpv(String lpv) {
        this.lpv = lpv;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ControlBean setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public int getOption() {
        return option;
    }

    public ControlBean setOption(int option) {
        this.option = option;
        return this;
    }

    public int getSequence() {
        return sequence;
    }

    public ControlBean setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }
}
