/*
 * Describes the state of a request: loading, success, or failure with a code and a message.
 * Loading and success use the two shared instances, while falied builds a new FAILED state each
 * time.
 */
package com.tuya.smart.personal.base.bean.result;

public class NetworkState {

    public static NetworkState LOADING = new NetworkState(Status.LOADING);
    public static NetworkState SUCCESS = new NetworkState(Status.SUCCESS);


    public String code = "0";
    public String msg = "";
    public Status status;

    /**
     * Sets only status, so the shared LOADING and SUCCESS instances keep code "0" and an empty
     * msg.
     */
    private NetworkState(Status status) {
        this.status = status;
    }

    public static NetworkState falied(String code,String msg) {
        return new NetworkState(Status.FAILED,code,msg);
    }

    private NetworkState(Status status, String code, String msg) {
        this.status = status;
        this.code = code;
        this.msg = msg;
    }
}
