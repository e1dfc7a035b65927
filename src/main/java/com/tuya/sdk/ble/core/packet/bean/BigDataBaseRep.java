package com.tuya.sdk.ble.core.packet.bean;

public abstract class BigDataBaseRep extends Reps {

    public static final int DEFAULT_VERSION_V4 = 0;
    /**
     * data valid: 合法可用的数据
     * data invalid：非法或不可用的数据
     */
    public final int DATA_VALID_STATUS = 0;
    public final int DATA_INVALID_STATUS = 1;

    /**
     * bulk num index start number
     */
    public static final int BULK_INDEX_START = 0;

    /**
     * Protocol version
     */
    public int version;

    public int type;
}
