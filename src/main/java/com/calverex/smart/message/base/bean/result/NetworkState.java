/*
 * Carries a request state with a code and a message. LOADING and SUCCESS are shared static
 * instances whose public fields keep "0" and "", so assigning those fields changes every user.
 */
package com.calverex.smart.message.base.bean.result;

public class NetworkState {

    public String code = "0";
    public String msg = "";
    public Status status;
    /**
     * Builds a new FAILED state that carries the given code and message.
     */
    public static NetworkState falied(String code,String msg){
        return new NetworkState(Status.FAILED, code,msg);
    }
    private NetworkState(Status success) {
        this.status = success;
    }

    public static NetworkState LOADING = new NetworkState(Status.LOADING);
    public static NetworkState SUCCESS = new NetworkState(Status.SUCCESS);

    private NetworkState(Status status, String code, String err){
        this.status = status;
        this.code = code;
        this.msg = err;
    }

}
