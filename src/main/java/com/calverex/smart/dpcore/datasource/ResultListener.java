package com.calverex.smart.dpcore.datasource;

/**
 * Receives the data of a shared data source; F is the type of the source's failure.
 */
public interface ResultListener<S, F> {
    void onSuccess(S data);
}
