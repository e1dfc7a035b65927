package com.calverex.smart.statsdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.statsdk.utils.Log;

/**
 * What the statistics SDK is handed by its host: the upload of a batch of events (JSON), the time
 * and a logger. Written from its callers ({@link StatApiProvider}, {@link AnalysisManager}).
 */
public interface ApiProvider {

    void reportLog(String json, Business.ResultListener listener);

    Long getCurrentTime();

    Log getLog();

    /** The server's time as this provider knows it: its current time. */
    default long getServerTimestamp() {
        Long time = getCurrentTime();
        return time != null ? time : System.currentTimeMillis();
    }
}
