package com.tuya.smart.statsdkapi.api;

import androidx.annotation.Keep;

import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.Map;

@Keep
public interface LinkAnalysis {

	/**
	 * start
	 * @param eventId eventId
	 * @param startData startData
	 * @param startExtData startData
	 * @param extTag start
	 * @param timeout timeout
	 */
    void start(String eventId, Map<String, Object> startData, Map<String, Object> startExtData, Object extTag, Long timeout);

    /**
     * Ends the link event started with extTag.
     *
     * @param data data
     * @param endExtData endData
     * @param extTag start
     * @param linkInterceptor linkInterceptor
     */
    void end(Map<String, Object> data, Map<String, Object> endExtData, Object extTag, ILinkInterceptor linkInterceptor);

    /**
     * action
     * @param startData startData
     * @param startExtData startData
     * @param extTag start
     */
    void track(Map<String, Object> startData, Map<String, Object> startExtData, Object extTag);

    /**
     * eventId
     *
     * @param extTag onlyStart
     * @return the event id
     */
    String getEventId(Object extTag);
}
