/*
 * The three phases a network request can report: loading, success, failure.
 */
package com.tuya.smart.message.base.bean.result;

public enum Status {
    LOADING,
    SUCCESS,
    FAILED
}
