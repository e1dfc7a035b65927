package com.zenlanex.smart.gzlminiapp.core.interceptor;

import com.calverex.android.universal.base.TUNIContext;

/**
 * One API call as the container's interceptor chain (BaseInterceptor) sees it: the caller's
 * context, the mini app (or widget page) that made it, the module, method and parameters (JSON
 * text), and the result that the interceptors may rewrite (processPath).
 */
public class InterceptorInfo {
    public TUNIContext context;
    public String miniAppId;
    public String module;
    public String method;
    public String params;
    public String result;

    public InterceptorInfo(TUNIContext context, String miniAppId, String module, String method, String params) {
        this.context = context;
        this.miniAppId = miniAppId;
        this.module = module;
        this.method = method;
        this.params = params;
    }
}
