/*
 * Single callback that an operation calls once it completes successfully.
 */
package com.tuya.smart.activator.config.api;

public interface IResponse {
    void onSuccess();
}
