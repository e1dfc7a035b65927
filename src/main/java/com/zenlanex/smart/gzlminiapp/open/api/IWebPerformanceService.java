package com.zenlanex.smart.gzlminiapp.open.api;

import android.content.Context;

import java.util.Map;

/** The service that records how long web and panel pages take to load (found by interface). */
public interface IWebPerformanceService {
    void initService(Context context);

    void recordPerformance(Context context, String text, Map<String, Object> performanceParams);
}
