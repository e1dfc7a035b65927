/*
 * A plain holder with no logic of its own. Each of its three fields starts null and is set on its
 * own, so any part its producer left unset reads back as null.
 */
package com.calverex.smart.android.network.business;

import com.calverex.smart.android.network.http.BusinessResponse;

/** Outcome of a synchronous request: the envelope and the parsed result. */
public class BusinessResult<T> {
    private String apiName;
    private BusinessResponse bizResponse;
    private T bizResult;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public BusinessResponse getBizResponse() {
        return bizResponse;
    }

    public void setBizResponse(BusinessResponse bizResponse) {
        this.bizResponse = bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }

    public void setBizResult(T bizResult) {
        this.bizResult = bizResult;
    }
}
