package com.calverex.smart.sdk.internal.exception;

import org.jetbrains.annotations.Nullable;

/**
 * BLE 发送TransData数据异常。
 */
public final class BlePublishTransDataException extends NfcLibException {
    public BlePublishTransDataException(int code, @Nullable String bleMessage) {
        // Message always embeds code and bleMessage, so a null bleMessage prints as "null". The
        // exception carries no cause.
        super("BLE Write Failed: "+"code="+code+", message="+ bleMessage, null);
        this.bleMessage = bleMessage;
        this.code = code;
    }

    @Nullable
    private final String bleMessage;

    /**
     * Code passed by the BLE write failure, kept separate from the message text.
     */
    public final int getCode() {
        return code;
    }

    private final int code;

    @Nullable
    public final String getBleMessage() {
        return bleMessage;
    }
}
