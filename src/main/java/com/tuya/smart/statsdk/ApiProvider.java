package com.tuya.smart.statsdk;

import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.statsdk.utils.Log;

/**
 * Supplies server time, the upload transport and a logger to the statistics code.
 */
public interface ApiProvider {

    /**
     * Every event record takes its timestamp from here through AnalysisManager.getApiProvider().
     */
    Long getTimestamp();

    /**
     * Upload events
     *
     * @param data events serialized as JSON
     * @return result whose bizResult is true when the upload succeeded
     */
    BusinessResult<Boolean> upload(String data);

    Log getLogger();
}
