package com.tuya.sdk.ble.core.packet.bean;

/**
 * One decoded v2 reply of a device: its sequence number (which the report acks carry back), the
 * command code and the reply bean that the code's payload was parsed into.
 */
public class Ret {

    public int sn;
    public int code;
    public Reps reps;

    public Ret(int sn, int code, Reps reps) {
        this.sn = sn;
        this.code = code;
        this.reps = reps;
    }

    @Override
    public String toString() {
        return "Ret{sn=" + sn + ", code=" + code + ", success=" + (reps != null && reps.success()) + "}";
    }
}
