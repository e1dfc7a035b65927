package com.calverex.smart.statsdk.intercept;

import com.tuya.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.Map;

/** A link event's interceptor when its end names none: the event's data stays as it is. */
public class DefaultLinkInterceptor implements ILinkInterceptor {

    @Override
    public Map<String, Object> onInterceptor(Map<String, Object> endData) {
        return endData;
    }
}
