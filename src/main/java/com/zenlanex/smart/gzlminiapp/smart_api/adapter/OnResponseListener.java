package com.zenlanex.smart.gzlminiapp.smart_api.adapter;

/** Receives the outcome of an asynchronous mini-app request. */
public interface OnResponseListener<T> {

    void onSuccess(BusinessResponseWrapper bizResponse, T bizResult, String apiName);

    void onFailure(BusinessResponseWrapper bizResponse, T bizResult, String apiName);
}
