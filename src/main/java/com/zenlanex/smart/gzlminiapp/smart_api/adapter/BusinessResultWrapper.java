package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

/** The outcome of a blocking mini-app request: the wrapped response, the parsed result and the API's name. */
public class BusinessResultWrapper<T> {

    private final BusinessResponseWrapper bizResponse;
    private final T bizResult;
    private final String apiName;

    public BusinessResultWrapper(BusinessResponseWrapper bizResponse, T bizResult, String apiName) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
        this.apiName = apiName;
    }

    public BusinessResponseWrapper getBizResponse() {
        return bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }

    public String getApiName() {
        return apiName;
    }
}
