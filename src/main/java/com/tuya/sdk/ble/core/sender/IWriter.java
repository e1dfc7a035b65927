package com.tuya.sdk.ble.core.sender;

import java.util.UUID;

/**
 * Writes one frame of a request to the connected device; the connect controllers implement it and
 * hand the write's result to SendWorkerThread.deliverFrameResult.
 */
public interface IWriter {

    /**
     * Called before a request's frames are written.
     */
    void checkStateLock();

    /**
     * @return false when nothing was written, so no result will come
     */
    boolean writeFrame(UUID service, UUID character, byte[] frame);

    boolean writeFrameNoResponse(UUID service, UUID character, byte[] frame);
}
