/*
 * Reports a network request's state as a Status with an error code and message. LOADING and
 * SUCCESS are shared instances that keep code "0" and an empty message, while each falied call
 * builds a new FAILED state carrying the given code and message.
 */
package com.tuya.smart.message.base.bean.result;

public class NetworkState {
    public static NetworkState LOADING = new NetworkState(Status.LOADING);
    public static NetworkState SUCCESS = new NetworkState(Status.SUCCESS);
    public String code = "0";
    public String msg = "";
    public Status status;

    private NetworkState(Status status) {
        this.status = status;
    }

    private NetworkState(Status status, String code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }

    public static NetworkState falied(String code, String msg) {
        return new NetworkState(Status.FAILED, code, msg);
    }
}
