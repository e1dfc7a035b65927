package com.calverex.smart.health.api;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.health.api.bean.BodyScaleRequest;

/**
 * Contract for uploading, checking, deleting and querying stored health records.
 */
public abstract class HealthDataService extends MicroService {
    /**
     * Upload body scale data
     * @param request The body scale request
     * @param callback Callback to receive the result
     */
    public abstract void uploadBodyScale(@NonNull BodyScaleRequest request, HealthCallback callback);

    /**
     * Check if there are cached data
     * @param deviceId String deviceId
     * @param callback Callback that receives whether there is data
     */
    public abstract void hasLocalData(String deviceId, LocalCallback callback);

    /**
     * Delete record
     * @param deviceId String deviceId
     */
    public abstract void deleteRecord(String deviceId, String recordId);

    /**
     * Query record
     * @param deviceId String deviceId
     */
    public abstract void queryRecord(String deviceId, String recordId, HealthCallback callback);

    /**
     * @return the count
     */
    public abstract int getCount();

    /**
     * @return the version of the health data kept on this phone
     */
    public abstract int getLocalDataVersion();

    /**
     * Opens the local data channel of a device (a scale that keeps its readings on the phone).
     */
    public abstract void postLocalDataChannel(String productId, String deviceId);

    /**
     * Calls a local data API by name with its request as JSON; the answer is text.
     */
    public abstract void requestLocalDataApi(String apiName, String requestJson, HealthCallback callback);


    /**
     * Receives the outcome of an upload or query as text, or a message with a code.
     */
    public interface HealthCallback {
        void onSuccess(String data);
        void onFailure(String msg, int code);
    }
    /**
     * Reports whether local data exists for a device.
     */
    public interface LocalCallback {
        void onResult(boolean result);
    }
}
